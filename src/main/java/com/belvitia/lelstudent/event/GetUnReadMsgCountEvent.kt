package com.belvitia.lelstudent.event

/** Asks the main screens to refresh the unread notice count. */
class GetUnReadMsgCountEvent
