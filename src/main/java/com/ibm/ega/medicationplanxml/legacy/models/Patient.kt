/*
 * Holds a patient's identity and personal details, plus a back reference to the owning plan. It
 * takes part in visitor traversal as a leaf.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

class Patient : Element<Patient> {
    var id: Long? = null
    var medicationplan: Medicationplan? = null
    var egk: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var birthday: String? = null
    var sex: Sex? = null
    var title: String? = null
    var prefix: String? = null
    var affix: String? = null
    var creationDate: Date? = null

    /**
     * Has no children, so the patient is visited only once.
     */
    override fun accept(visitor: Visitor) {
        visitor.visit(this)
    }

    /**
     * Leaves id and medicationplan null. creationDate is set to the time of copying, not taken
     * from the original.
     */
    override fun copy(): Patient {
        return Patient().also {
            it.egk = this.egk
            it.firstname = this.firstname
            it.lastname = this.lastname
            it.birthday = this.birthday
            it.sex = this.sex
            it.title = this.title
            it.prefix = this.prefix
            it.affix = this.affix
            it.creationDate = Date()
        }
    }
}
