/*
 * Declares an empty class with no fields or members, so only its type carries meaning.
 */
package com.belvitia.lelstudent.event

class CouponEvent {
}
