package com.belvitia.lelstudent.event

/** Asks the book lists to reload after a purchase. */
class RefreshBookEvent
