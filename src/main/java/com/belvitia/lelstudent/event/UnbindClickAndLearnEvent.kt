package com.belvitia.lelstudent.event

/** Posted after the ClickAndLearn pen was unbound. */
class UnbindClickAndLearnEvent
