package com.belvitia.lelstudent.event

/** Asks the LEP learn page to reload the speaking-challenge progress. */
class RefreshSpeakingChallengeProgressEvent
