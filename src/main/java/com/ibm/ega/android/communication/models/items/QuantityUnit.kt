/*
 * Models units of measure as a sealed hierarchy with one singleton per known unit, each holding
 * its string in value, plus OTHER for anything else. The companion has two separate ways in.
 * fromValue matches a unit's own string, falls back to OTHER and never returns null.
 * fromBMPCodingOrNull matches single-character codes and returns null for unknown ones. Some
 * strings are valid in both, so callers must pick the function that fits their input.
 */
package com.ibm.ega.android.communication.models.items

/**
 * The available units for evaluations, quantities at all, etc.
 */
sealed class QuantityUnit(open val value: String) {

	companion object {

		/**
		 * The match is exact and case-sensitive, so fromValue("mg") gives MG while fromValue("MG")
		 * or fromValue("mcg") gives OTHER with that string. Known strings are caught first, so
		 * this never returns an OTHER whose value equals a singleton's value.
		 */
		fun fromValue(value: String): QuantityUnit {
			return when (value) {
				S.value -> S
				MIN.value -> MIN
				H.value -> H
				D.value -> D
				WK.value -> WK
				MO.value -> MO
				A.value -> A
				MEASURING_SCOOP.value -> MEASURING_SCOOP
				MEASURING_BEAKER.value -> MEASURING_BEAKER
				PIECE.value -> PIECE
				PKG.value -> PKG
				BOTTLE.value -> BOTTLE
				BAG.value -> BAG
				HUB.value -> HUB
				DROP.value -> DROP
				TEA_SPOON.value -> TEA_SPOON
				TABLE_SPOON.value -> TABLE_SPOON
				E.value -> E
				CUP.value -> CUP
				APPLICATOR_FILL.value -> APPLICATOR_FILL
				EYEBATH.value -> EYEBATH
				SACHET.value -> SACHET
				PIPETTE.value -> PIPETTE
				SYRINGE.value -> SYRINGE
				SINGLE_DOSE.value -> SINGLE_DOSE
				GLASS.value -> GLASS
				LIQUEUR_GLASS.value -> LIQUEUR_GLASS
				MEASURING_CAP.value -> MEASURING_CAP
				MEASURING_CUP.value -> MEASURING_CUP
				MIO_E.value -> MIO_E
				MIO_IE.value -> MIO_IE
				PIPETTE_GRADUATION.value -> PIPETTE_GRADUATION
				PUFF.value -> PUFF
				IE.value -> IE
				CM.value -> CM
				L.value -> L
				ML.value -> ML
				G.value -> G
				KG.value -> KG
				MG.value -> MG
				else -> OTHER(value)
			}
		}

		/**
		 * Maps the given BMP unit code to the matching [QuantityUnit], or null if the code is unknown.
		 */
		fun fromBMPCodingOrNull(coding: String): QuantityUnit? =
			when (coding) {
				"#" -> MEASURING_SCOOP
				"0" -> MEASURING_BEAKER
				"1" -> PIECE
				"2" -> PKG
				"3" -> BOTTLE
				"4" -> BAG
				"5" -> HUB
				"6" -> DROP
				"7" -> TEA_SPOON
				"8" -> TABLE_SPOON
				"9" -> E
				"a" -> CUP
				"b" -> APPLICATOR_FILL
				"c" -> EYEBATH
				"d" -> SACHET
				"e" -> PIPETTE
				"f" -> SYRINGE
				"g" -> SINGLE_DOSE
				"h" -> GLASS
				"i" -> LIQUEUR_GLASS
				"j" -> MEASURING_CAP
				"k" -> MEASURING_CUP
				"l" -> MIO_E
				"m" -> MIO_IE
				"n" -> PIPETTE_GRADUATION

				"o" -> PUFF
				"p" -> IE
				"q" -> CM
				"r" -> L
				"s" -> ML
				"t" -> G
				"u" -> KG
				"v" -> MG
				else -> null
			}
	}

	/*Time*/
	object S: QuantityUnit("s")
	/**
	 * None of the time units appear in fromBMPCodingOrNull, so they can only be reached through
	 * fromValue.
	 */
	object MIN: QuantityUnit("min")
	object H: QuantityUnit("h")
	object D: QuantityUnit("d")
	object WK: QuantityUnit("wk")
	object MO: QuantityUnit("mo")
	/**
	 * The value "a" is also the code that fromBMPCodingOrNull maps to CUP, so the same string
	 * gives A in one function and CUP in the other.
	 */
	object A: QuantityUnit("a")

	/*Drugs*/
	object MEASURING_SCOOP: QuantityUnit("Messlöffel")
	object MEASURING_BEAKER: QuantityUnit("Messbecher")
	object PIECE: QuantityUnit("Stück")
	object PKG: QuantityUnit("Pkg")
	object BOTTLE: QuantityUnit("Flasche")
	object BAG: QuantityUnit("Beutel")
	object HUB: QuantityUnit("Hub")
	object DROP: QuantityUnit("Tropfen")
	object TEA_SPOON: QuantityUnit("Teelöffel")
	object TABLE_SPOON: QuantityUnit("Esslöffel")
	object E: QuantityUnit("E")
	object CUP: QuantityUnit("Tasse")
	object APPLICATOR_FILL: QuantityUnit("Applikatorfüllung")
	object EYEBATH: QuantityUnit("Augenbadewanne")
	object SACHET: QuantityUnit("Dosierbriefchen")
	object PIPETTE: QuantityUnit("Dosierpipette")
	object SYRINGE: QuantityUnit("Dosierspritze")
	object SINGLE_DOSE: QuantityUnit("Einzeldosis")
	object GLASS: QuantityUnit("Glas")
	object LIQUEUR_GLASS: QuantityUnit("Likörglas")
	object MEASURING_CAP: QuantityUnit("Messkappe")
	object MEASURING_CUP: QuantityUnit("Messschale")
	object MIO_E: QuantityUnit("Mio E")
	object MIO_IE: QuantityUnit("Mio IE")
	object PIPETTE_GRADUATION: QuantityUnit("Pipettenteilstrich")
	object PUFF: QuantityUnit("Sprühstoß")
	object IE: QuantityUnit("IE")
	object CM: QuantityUnit("cm")
	object L: QuantityUnit("l")
	object ML: QuantityUnit("ml")
	object G: QuantityUnit("g")
	object KG: QuantityUnit("kg")
	object MG: QuantityUnit("mg")

	/**
	 * Being a data class, two OTHER instances are equal when their strings match, but an OTHER is
	 * never equal to a singleton even when its string is the same.
	 */
	data class OTHER(override val value: String): QuantityUnit(value)
}
