package com.belvitia.lelstudent.utils.baidu

/**
 * Request parts of "add a book by SN" (STUDENT_BOOKID_GETBOOK). IpInfo is the body's "data":
 * where the learner is (city, province, [longitude, latitude]), the 3DES-encoded SN and the book id.
 */
class AddBookReq {
    class IpInfo {
        var city: String? = null
        var province: String? = null
        var longitudeAndLatitude: Array<Double>? = null
        var sNCode: String? = null
        var bookId: String? = null
    }
}
