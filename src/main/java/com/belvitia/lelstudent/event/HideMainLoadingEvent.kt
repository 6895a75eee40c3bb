package com.belvitia.lelstudent.event

/** Asks the main screens to hide their loading overlay. */
class HideMainLoadingEvent
