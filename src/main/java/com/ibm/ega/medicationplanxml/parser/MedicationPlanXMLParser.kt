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

/**
 * Collects the pages of one medication plan over several parsePage calls and merges them with
 * mergePages. Call reset to start a new plan.
 */
class MedicationPlanXMLParser {
  companion object {
    const val SUPPORTED_VERSION_MIN = 23
    const val SUPPORTED_VERSION_MAX = 26
  }

  private val medicationPlans = mutableListOf<Medicationplan>()

  fun parsePage(xml: String) {
    if (isComplete()) throw MedicationPlanCompleteException
    var inputStream: ByteArrayInputStream? = null
    try {
      inputStream = ByteArrayInputStream(xml.toByteArray(Charset.forName("UTF-8")))
      // The first read uses the minimum version only to learn the version the document declares.
      // If no version is declared, this result is kept.
      var mp = SerializationApiImplProcessing.readMedicationplan(inputStream, SUPPORTED_VERSION_MIN.toLong())
      val version = mp.version

      if (version != null) {
        if (version > SUPPORTED_VERSION_MAX) throw UnsupportedVersionException
        if (version < SUPPORTED_VERSION_MIN) throw UnsupportedVersionException

        // Read the page again using the version declared in the document
        if (version != SUPPORTED_VERSION_MIN.toLong()) {
          inputStream.close()
          inputStream = ByteArrayInputStream(xml.toByteArray(Charset.forName("UTF-8")))
          mp = SerializationApiImplProcessing.readMedicationplan(inputStream, version)
        }
      }
      mp.guid ?: throw MissingIdException
      // Every page must carry the guid of the first stored page. The first page sets that guid.
      medicationPlans.firstOrNull()?.guid.takeIf { mp.guid != it }?.let { throw DifferentPlansException }
      // A missing currentPage counts as page 1. Any later page needs a pageCount, so page 3 with
      // no pageCount is rejected.
      mp.currentPage.let { it ?: 1 }.takeIf { it > 1 && mp.pageCount == null }?.let { throw MissingPageCountExcption }
      // A page without currentPage is accepted only if pageCount is absent or 1.
      mp.currentPage ?: mp.pageCount.let { it ?: 1 }.takeIf { it > 1 }?.let { throw MissingCurrentPageExcption }
      // Null page numbers also match, so two pages without currentPage count as duplicates.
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
      // Closes the stream that is current at this point, which is the second one after a re-read.
      inputStream?.close()
    }
  }

  /**
   * Taken from the first stored page. This returns null when no page has been stored.
   */
  fun totalPages(): Int? =
    medicationPlans.firstOrNull()?.let { mp -> mp.pageCount ?: mp.currentPage ?: 1 }

  /**
   * An empty parser is never complete.
   */
  fun isComplete() = missingPages().isEmpty() && medicationPlans.size > 0

  fun missingPages(): List<Int> = when {
    medicationPlans.size < 1 -> {
      listOf()
    }
    // A single page whose pageCount is absent or 1 is a whole one-page plan.
    medicationPlans.size == 1 && medicationPlans.first().pageCount.let { it ?: 1 } == 1 -> {
      listOf()
    }
    else -> {
      // The first page's pageCount sets the range. With pageCount 3 and pages 1 and 3 stored, the
      // result is [2].
      val totalPages = medicationPlans.first().pageCount
        ?: throw MissingPageCountException

      val result = mutableListOf<Int>()
      for (i in 1..totalPages) {
        if (medicationPlans.map { it.currentPage }.filterNotNull().contains(i)) {
        } else {
          result.add(i)
        }
      }
      result
    }
  }

  /**
   * Throws UnsupportedOperationException when no page is stored. The returned plan is the lowest
   * stored page itself, changed in place.
   */
  fun mergePages(): Medicationplan {
    if (medicationPlans.size > 1) {
      // sortBy puts pages with a null currentPage before the numbered ones.
      medicationPlans.sortBy { it.currentPage }
    }
    return medicationPlans.run {
      val elem = iterator()
      if (!elem.hasNext()) throw UnsupportedOperationException("Empty collection can't be reduced.")

      // The first page collects the rows of all pages and fills its missing values from the others
      val accumulator: Medicationplan = elem.next()
      while (elem.hasNext()) {
        val s: Medicationplan = elem.next()

        accumulator.apply {
          // Rows are appended in page order, so page 1's rows come first.
          rows = (rows ?: listOf()).toMutableList().apply {
            addAll(s.rows ?: listOf())
          }

          guid = guid ?: s.guid
          validDate = validDate ?: s.validDate
          expireDate = expireDate ?: s.expireDate
          version = version ?: s.version
          pageCount = pageCount ?: s.pageCount
          locale = locale ?: s.locale

          guid = guid ?: s.guid
          patchNumber = patchNumber ?: s.patchNumber
          expireDate = expireDate ?: s.expireDate

          // A whole healthStatus is copied from a later page only when this page has none.
          // Otherwise only its empty fields are filled.
          healthStatus = healthStatus ?: s.healthStatus
          healthStatus?.pregnant = healthStatus?.pregnant ?: s.healthStatus?.pregnant
          healthStatus?.breastfeed = healthStatus?.breastfeed ?: s.healthStatus?.breastfeed
          healthStatus?.allergy = healthStatus?.allergy ?: s.healthStatus?.allergy
          healthStatus?.weight= healthStatus?.weight ?: s.healthStatus?.weight
          healthStatus?.height = healthStatus?.height ?: s.healthStatus?.height
          healthStatus?.creatinine = healthStatus?.creatinine ?: s.healthStatus?.creatinine
          healthStatus?.text = healthStatus?.text ?: s.healthStatus?.text
          healthStatus?.creationDate = healthStatus?.creationDate ?: s.healthStatus?.creationDate
          locale = locale ?: s.locale

          medicalFacility = medicalFacility ?: s.medicalFacility
          medicalFacility?.name = medicalFacility?.name ?: s.medicalFacility?.name
          medicalFacility?.printDate = medicalFacility?.printDate ?: s.medicalFacility?.printDate
          medicalFacility?.mail = medicalFacility?.mail ?: s.medicalFacility?.mail
          medicalFacility?.street = medicalFacility?.street ?: s.medicalFacility?.street
          medicalFacility?.postalCode = medicalFacility?.postalCode ?: s.medicalFacility?.postalCode
          medicalFacility?.city = medicalFacility?.city ?: s.medicalFacility?.city
          medicalFacility?.phone  = medicalFacility?.phone ?: s.medicalFacility?.phone
          medicalFacility?.laNr = medicalFacility?.laNr ?: s.medicalFacility?.laNr
          medicalFacility?.idf = medicalFacility?.idf ?: s.medicalFacility?.idf
          medicalFacility?.kik = medicalFacility?.kik ?: s.medicalFacility?.kik
          medicalFacility?.creationDate = medicalFacility?.creationDate ?: s.medicalFacility?.creationDate

          patchNumber = patchNumber ?: s.patchNumber
          patient = patient ?: s.patient
          patient?.egk = patient?.egk ?: s.patient?.egk

          patient?.firstname = patient?.firstname ?: s.patient?.firstname
          patient?.lastname = patient?.lastname ?: s.patient?.lastname
          patient?.birthday = patient?.birthday ?: s.patient?.birthday
          patient?.sex = patient?.sex ?: s.patient?.sex
          patient?.title = patient?.title ?: s.patient?.title
          patient?.prefix = patient?.prefix ?: s.patient?.prefix
          patient?.affix = patient?.affix ?: s.patient?.affix
          patient?.creationDate = patient?.creationDate ?: s.patient?.creationDate
          validDate =  validDate ?: s.validDate
          version = version ?: s.version
        }
      }


      accumulator
    }
  }

  fun reset() {
    medicationPlans.clear()
  }
}
