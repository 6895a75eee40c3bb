/*
 * Holds one mutable Int msg that defaults to 0 and can be set at construction.
 */
package com.belvitia.lelstudent.event

class LibShowEvent {
    var msg = 0
    @JvmOverloads constructor(msg: Int = 0) {
        this.msg = msg
    }
}
