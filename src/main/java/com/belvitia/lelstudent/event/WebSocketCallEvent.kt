package com.belvitia.lelstudent.event

/** Server push read by WebSocketService (Gson); `type` "CZ" = became member, "EP" = membership expired. */
class WebSocketCallEvent(var type: String? = null)
