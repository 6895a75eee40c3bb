package com.belvitia.lelstudent.event

/** Asks the LEP learn page to stop its audio. */
class StopLepLearnVoiceEvent
