/*
 * Abstract settings base, restorable from a parcel, that makes the inherited clone public and
 * returns the superclass copy.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel

abstract class ImglyPersistableState : ImglySettings {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    constructor()

    protected constructor(parcel: Parcel) : super(parcel)

}
