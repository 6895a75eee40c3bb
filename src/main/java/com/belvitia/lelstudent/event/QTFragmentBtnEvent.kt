package com.belvitia.lelstudent.event

/** Posted when the learner chooses to check the answers of a test. */
class QTFragmentBtnEvent
