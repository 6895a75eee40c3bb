package com.belvitia.lelstudent.event

import com.belvitia.lelstudent.entity.lep.LepSpeakingChallengePojo

/** End of a speaking-challenge stage: whether it was passed and whether the result is to be uploaded. */
class SpeakingChallengeEndEvent(val pojo: LepSpeakingChallengePojo, val success: Boolean, val upload: Boolean)
