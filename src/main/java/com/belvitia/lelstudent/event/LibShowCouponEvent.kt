package com.belvitia.lelstudent.event

/** Asks the LEP home page to fetch coupons again. */
class LibShowCouponEvent
