/*
 * Selectable exam level with an optional infoId. Callers must always pass selected, which has no
 * default.
 */
package com.belvitia.lelstudent.entity.lep

import com.belvitia.lelstudent.entity.spark.SelectInterface

class LepPteLevel(var examinationLevel: String ="",
                    var infoId: Long? = null,
                     override var selected :Boolean) : SelectInterface {
}
