/*
 * An empty class: LepMainAssessmentFragment subscribes to it on the main thread and reloads its
 * placement result whenever one arrives.
 */
package com.belvitia.lelstudent.event

class RefreshUserInfoEvent {
}
