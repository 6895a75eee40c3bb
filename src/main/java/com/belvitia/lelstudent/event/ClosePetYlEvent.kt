package com.belvitia.lelstudent.event

/** Posted after a pet-exam sign-up or payment finishes; subscribers close their screens. */
class ClosePetYlEvent
