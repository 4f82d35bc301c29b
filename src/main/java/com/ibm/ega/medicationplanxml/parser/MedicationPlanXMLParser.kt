/*
 * Gathers the pages of a multi-page medication plan, each given as its own XML string, checks that
 * they belong together, and merges them into one plan. parsePage deserializes a page, validates
 * its id, numbering and uniqueness against the pages already held, and appends it to the shared
 * list. totalPages, missingPages and isComplete report progress from that list, with the first
 * stored page setting the page count. The expected order is parsePage until isComplete is true,
 * then mergePages; reset empties the list for the next plan.
 */
package com.ibm.ega.medicationplanxml.parser

import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan
import com.ibm.ega.medicationplanxml.legacy.parser.SerializationApiImpl
import com.ibm.ega.medicationplanxml.legacy.parser.SerializationApiImplProcessing
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException.DeserializeException
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException.DifferentPlansException
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException.DuplicatePageException
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException.MedicationPlanCompleteException
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException.MissingCurrentPageExcption
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException.MissingIdException
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException.MissingPageCountException
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException.MissingPageCountExcption
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException.UnsupportedVersionException
import org.xmlpull.v1.XmlPullParserException
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.charset.Charset

class MedicationPlanXMLParser {
  companion object {
    /**
     * Accepted plan versions run from 23 to 26 inclusive.
     */
    const val SUPPORTED_VERSION_MIN = 23
    const val SUPPORTED_VERSION_MAX = 26
  }

  /**
   * Pages accepted so far, in arrival order until mergePages sorts them; the first element sets
   * the guid every later page must match.
   */
  private val medicationPlans = mutableListOf<Medicationplan>()

  fun parsePage(xml: String) {
    // Once every page is present, any further page is rejected.
    if (isComplete()) throw MedicationPlanCompleteException
    var inputStream: ByteArrayInputStream? = null
    try {
      inputStream = ByteArrayInputStream(xml.toByteArray(Charset.forName("UTF-8")))
      // The first pass reads with the minimum version only to learn the version the document
      // declares.
      var mp = SerializationApiImplProcessing.readMedicationplan(inputStream, SUPPORTED_VERSION_MIN.toLong())
      val version = mp.version

      // When no version is declared, the first-pass result is kept without range checks.
      if (version != null) {
        if (version > SUPPORTED_VERSION_MAX) throw UnsupportedVersionException
        if (version < SUPPORTED_VERSION_MIN) throw UnsupportedVersionException

        // Read the page again using the version declared in the document
        if (version != SUPPORTED_VERSION_MIN.toLong()) {
          // The first stream has already been read, so a fresh one is built for the second pass.
          inputStream.close()
          inputStream = ByteArrayInputStream(xml.toByteArray(Charset.forName("UTF-8")))
          mp = SerializationApiImplProcessing.readMedicationplan(inputStream, version)
        }
      }
      mp.guid ?: throw MissingIdException
      // With an empty list the stored guid is null, which differs from the non-null mp.guid, so
      // takeIf keeps null and the first page is accepted with any guid; a page is rejected only
      // when a stored guid exists and differs.
      medicationPlans.firstOrNull()?.guid.takeIf { mp.guid != it }?.let { throw DifferentPlansException }
      // A missing currentPage counts as 1; a page numbered above 1 must state pageCount, e.g.
      // currentPage 2 with no pageCount throws.
      mp.currentPage.let { it ?: 1 }.takeIf { it > 1 && mp.pageCount == null }?.let { throw MissingPageCountExcption }
      // A page without currentPage is accepted only when pageCount is absent or at most 1.
      mp.currentPage ?: mp.pageCount.let { it ?: 1 }.takeIf { it > 1 }?.let { throw MissingCurrentPageExcption }
      // Pages are compared by their nullable currentPage, so two pages that both lack a number
      // also count as duplicates.
      medicationPlans.find { it.currentPage == mp.currentPage }?.let {
        throw DuplicatePageException(mp.currentPage)
      }

      medicationPlans.add(mp)
    } catch (e: MedicationPlanXMLParserException) {
      throw e
    } catch (e: IOException) {
      Timber.e(e, "${SerializationApiImpl::class.java.simpleName}: Couldn't parse the medicationplan")
      throw DeserializeException(e)
    } catch (e: XmlPullParserException) {
      Timber.e(e, "${SerializationApiImpl::class.java.simpleName}: Couldn't parse the medicationplan")
      throw DeserializeException(e)
    } catch (e: IllegalArgumentException) {
      Timber.e(e, "${SerializationApiImpl::class.java.simpleName}: Couldn't parse the medicationplan")
      throw DeserializeException(e)
    } catch (e: IllegalStateException) {
      Timber.e(e, "${SerializationApiImpl::class.java.simpleName}: Couldn't parse the medicationplan")
      throw DeserializeException(e)
    } finally {
      // Closes whichever stream is current, including the re-created one.
      inputStream?.close()
    }
  }

  /**
   * Taken from the first stored page: pageCount, else currentPage, else 1; null while no page is
   * held. A first page numbered 3 with no pageCount gives 3.
   */
  fun totalPages(): Int? =
    medicationPlans.firstOrNull()?.let { mp -> mp.pageCount ?: mp.currentPage ?: 1 }

  /**
   * The size check is needed because missingPages is also empty when nothing has been parsed.
   */
  fun isComplete() = missingPages().isEmpty() && medicationPlans.size > 0

  fun missingPages(): List<Int> = when {
    medicationPlans.size < 1 -> {
      listOf()
    }
    // A single page whose pageCount is absent or 1 is a complete plan.
    medicationPlans.size == 1 && medicationPlans.first().pageCount.let { it ?: 1 } == 1 -> {
      listOf()
    }
    else -> {
      // Reached with several pages or a pageCount other than 1; the first page's pageCount is then
      // required.
      val totalPages = medicationPlans.first().pageCount
        ?: throw MissingPageCountException

      val result = mutableListOf<Int>()
      // Each number from 1 to pageCount that no stored page carries is reported, e.g. pageCount 3
      // with pages 1 and 3 stored gives [2].
      for (i in 1..totalPages) {
        if (medicationPlans.map { it.currentPage }.filterNotNull().contains(i)) {
        } else {
          result.add(i)
        }
      }
      result
    }
  }

  fun mergePages(): Medicationplan {
    if (medicationPlans.size > 1) {
      // Pages are sorted by number so rows are joined in page order; a page without a number
      // compares lower and sorts first.
      medicationPlans.sortBy { it.currentPage }
    }
    return medicationPlans.run {
      val pageIterator = iterator()
      if (!pageIterator.hasNext()) throw UnsupportedOperationException("Empty collection can't be reduced.")

      // The first page collects the rows of all pages and fills its missing values from the others
      val accumulator: Medicationplan = pageIterator.next()
      while (pageIterator.hasNext()) {
        val page: Medicationplan = pageIterator.next()

        // The accumulator is the stored first page itself, so merging changes that object; a field
        // is taken from a later page only while it is still null, so earlier pages win.
        accumulator.apply {
          // Rows are appended, never replaced, so the result holds every page's rows in page
          // order.
          rows = (rows ?: listOf()).toMutableList().apply {
            addAll(page.rows ?: listOf())
          }

          guid = guid ?: page.guid
          validDate = validDate ?: page.validDate
          expireDate = expireDate ?: page.expireDate
          version = version ?: page.version
          pageCount = pageCount ?: page.pageCount
          locale = locale ?: page.locale

          guid = guid ?: page.guid
          patchNumber = patchNumber ?: page.patchNumber
          expireDate = expireDate ?: page.expireDate

          // If the accumulator had no healthStatus it takes the page's object itself, and later
          // pages only fill fields still null in it.
          healthStatus = healthStatus ?: page.healthStatus
          healthStatus?.pregnant = healthStatus?.pregnant ?: page.healthStatus?.pregnant
          healthStatus?.breastfeed = healthStatus?.breastfeed ?: page.healthStatus?.breastfeed
          healthStatus?.allergy = healthStatus?.allergy ?: page.healthStatus?.allergy
          healthStatus?.weight= healthStatus?.weight ?: page.healthStatus?.weight
          healthStatus?.height = healthStatus?.height ?: page.healthStatus?.height
          healthStatus?.creatinine = healthStatus?.creatinine ?: page.healthStatus?.creatinine
          healthStatus?.text = healthStatus?.text ?: page.healthStatus?.text
          healthStatus?.creationDate = healthStatus?.creationDate ?: page.healthStatus?.creationDate
          locale = locale ?: page.locale

          medicalFacility = medicalFacility ?: page.medicalFacility
          medicalFacility?.name = medicalFacility?.name ?: page.medicalFacility?.name
          medicalFacility?.printDate = medicalFacility?.printDate ?: page.medicalFacility?.printDate
          medicalFacility?.mail = medicalFacility?.mail ?: page.medicalFacility?.mail
          medicalFacility?.street = medicalFacility?.street ?: page.medicalFacility?.street
          medicalFacility?.postalCode = medicalFacility?.postalCode ?: page.medicalFacility?.postalCode
          medicalFacility?.city = medicalFacility?.city ?: page.medicalFacility?.city
          medicalFacility?.phone  = medicalFacility?.phone ?: page.medicalFacility?.phone
          medicalFacility?.laNr = medicalFacility?.laNr ?: page.medicalFacility?.laNr
          medicalFacility?.idf = medicalFacility?.idf ?: page.medicalFacility?.idf
          medicalFacility?.kik = medicalFacility?.kik ?: page.medicalFacility?.kik
          medicalFacility?.creationDate = medicalFacility?.creationDate ?: page.medicalFacility?.creationDate

          patchNumber = patchNumber ?: page.patchNumber
          patient = patient ?: page.patient
          patient?.egk = patient?.egk ?: page.patient?.egk

          patient?.firstname = patient?.firstname ?: page.patient?.firstname
          patient?.lastname = patient?.lastname ?: page.patient?.lastname
          patient?.birthday = patient?.birthday ?: page.patient?.birthday
          patient?.sex = patient?.sex ?: page.patient?.sex
          patient?.title = patient?.title ?: page.patient?.title
          patient?.prefix = patient?.prefix ?: page.patient?.prefix
          patient?.affix = patient?.affix ?: page.patient?.affix
          patient?.creationDate = patient?.creationDate ?: page.patient?.creationDate
          validDate =  validDate ?: page.validDate
          version = version ?: page.version
        }
      }


      accumulator
    }
  }

  /**
   * Clears all stored pages so a new plan can be parsed.
   */
  fun reset() {
    medicationPlans.clear()
  }
}
