package com.belvitia.lelstudent.event

/** Asks the pet-exam screens to reload after a payment. */
class RefreshPetYlEvent
