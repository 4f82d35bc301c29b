/*
 * Builds medication list items from medication statements and the composition's contained
 * ListItems, and emits them together as one list. A statement without dosage yields one item. A
 * statement with dosage yields one item per dosage entry, fetched through the presenter's
 * medication interactor when the reference holds an id. Observable.zip then waits for every item
 * source and keeps their insertion order.
 */
package com.ibm.health.ega.ui.medication.list

import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.model.MedicationItem

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class StatementsToMedicationItems(
    private val presenter: MedicationPresenter,
    private val composition: Composition
) :
    Function<List<MedicationStatement>, Observable<List<MedicationItem>>> {

    override fun apply(statementList: List<MedicationStatement>): Observable<List<MedicationItem>> {
        // Holds one source per output item, in statement order.
        val itemList = mutableListOf<Observable<MedicationItem>>()
        // Only ListItem entries reach the mapper; other contained resources are dropped.
        val listItems = composition.contained.filterIsInstance<ListItem>()
        statementList.forEach { statement ->
            when {
                // With no dosage, a single item is built at once from the statement and the list
                // items.
                statement.dosage.isEmpty() -> itemList.add(
                    Observable.just(
                        presenter.activeMedicationMapper.map(
                            statement,
                            listItems
                        )
                    )
                )
                else -> {
                    // medication id is the last segment of the reference path
                    val medicationId = statement.medicationReference.reference?.substringAfterLast("/")
                    // Each dosage entry produces its own item, so two dosages give two items for
                    // one statement.
                    statement.dosage.forEach { dosage ->
                        when {
                            // A reference like "Medication/42" gives "42"; a null reference or one
                            // ending in "/" takes this branch and maps the statement alone, once
                            // per dosage.
                            medicationId.isNullOrEmpty() -> itemList.add(
                                Observable.just(
                                    presenter.activeMedicationMapper.map(
                                        statement
                                    )
                                )
                            )
                            else -> itemList.add(
                                presenter.egaMedicationForMedicationPlanInteractor
                                    .connect(medicationId)
                                    .applySchedulers(presenter.scheduler)
                                    .map { medication ->
                                        presenter.activeMedicationMapper.map(
                                            statement,
                                            dosage,
                                            medication,
                                            listItems
                                        )
                                    })
                        }
                    }
                }
            }
        }
        // Emits once every source has emitted, and zip's untyped array is cast back to
        // MedicationItem; an empty statement list leaves no sources, so the result completes
        // without emitting.
        return Observable.zip(itemList) { listOfMedicationItems ->
            listOfMedicationItems.toList().map { it as MedicationItem }
        }
    }
}
