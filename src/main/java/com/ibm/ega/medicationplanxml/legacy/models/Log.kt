package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

/**
 * Represents a log object for the app.
 *
 * @property id Id of the element in the database
 * @property message Message of this log object
 * @property creationDate Creation date
 */
class Log : Element<Log> {

    /** Id from the database  */
    var id: Long? = null
    /** Message for this log  */
    var message: String? = null
    /** Creation date  */
    var creationDate: Date? = null

    /**
     * {@inheritDoc}
     */
    override fun accept(visitor: Visitor) {
        visitor.visit(this)
    }

    /**
     * Returns a copy of this log.
     *
     * @return Log with same properties
     */
    override fun copy(): Log {
        val log = Log()
        log.message = this.message
        // Unlike the other models' copies, this keeps the original's creation date, and only id is
        // left null.
        log.creationDate = this.creationDate

        return log
    }
}
