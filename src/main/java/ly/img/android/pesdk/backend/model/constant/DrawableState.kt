/*
 * Wraps an array of Android view-state attribute ids so it can travel in a Parcel, and picks the
 * candidate state that best fits a current state. findBestMatch first keeps only candidates that
 * StateSet.stateSetMatches accepts, then prefers the one sharing the most ids with the current
 * state. A name-to-id table of the android.R.attr state_ attributes is built once, by reflection,
 * when the companion loads.
 */
package ly.img.android.pesdk.backend.model.constant

import android.R
import android.os.Parcel
import android.os.Parcelable
import android.util.StateSet

class DrawableState: Parcelable {
    val stateList: IntArray

    constructor(vararg array: Int) {
        this.stateList = array
    }

    constructor(array: Array<Int>) {
        this.stateList = array.toIntArray()
    }

    constructor(parcel: Parcel) {
        // Expects the array that writeToParcel wrote; a null array read here throws.
        this.stateList = parcel.createIntArray()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeIntArray(stateList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<DrawableState> {
            override fun createFromParcel(parcel: Parcel): DrawableState {
                return DrawableState(parcel)
            }

            override fun newArray(size: Int): Array<DrawableState?> {
                return arrayOfNulls(size)
            }
        }

        // All android "state_*" attributes by name
        @JvmField
        val androidStates = HashMap<String, Int>().apply {
            val fields = R.attr::class.java.fields
            for (field in fields) {
                if (field.name.startsWith("state_")) {
                    // The attribute fields are static, so getInt needs no instance.
                    put(field.name, field.getInt(null))
                }
            }
        }

        @JvmStatic
        fun findBestMatch(state: DrawableState,
                          available: Array<DrawableState>): DrawableState? {
            return findBestMatch(state.stateList, available)
        }

        @JvmStatic
        fun findBestMatch(state: IntArray,
                          available: Array<DrawableState>): DrawableState? {
            var bestMatch: DrawableState? = null
            var bestCount = -1
            for (stateElement in available) {
                if (StateSet.stateSetMatches(stateElement.stateList, state)) {
                    var count = 0
                    stateElement.stateList.forEach {
                        if (state.contains(it)) count++
                    }
                    // Ties go to the later candidate because of >=, and a match sharing no ids
                    // still scores 0 and beats the starting -1. Example: with current state [a,
                    // b], candidates [a] and [a, b] both match and score 1 and 2, so [a, b] wins.
                    if (count >= bestCount) {
                        bestCount = count
                        bestMatch = stateElement
                    }
                }
            }
            return bestMatch
        }
    }
}
