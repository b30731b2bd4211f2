package ly.img.android.pesdk.backend.model.state;

import android.graphics.Rect;
import android.os.Parcel;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.layer.base.LayerI;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.utils.TransformedMotionEvent;

/**
 * Base class for all Layers in type of Models.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class AbsLayerSettings extends ImglySettings {
    /**
     * Just a dummy Layer to make sure the Layer is never null
     *
     * @see #getLayer()
     */
    protected static final LayerI DUMMY_LAYER = new LayerI() {
        @Override
        public boolean isRelativeToCrop() {
            return false;
        }

        @Override
        public boolean isSelectable() {
            return false;
        }

        @Override
        public boolean onAttached() {
            return false;
        }

        @Override
        public boolean onDetached() {
            return false;
        }

        @Override
        public void onSizeChanged(int width, int height) {

        }

        @Override
        public void setImageRect(Rect imageRect) {

        }

        @Override
        public void onMotionEvent(TransformedMotionEvent motionEvent) {

        }

        @Override
        public boolean doRespondOnClick(TransformedMotionEvent touchPoint) {
            return false;
        }

        @Override
        public void onActivated() {

        }

        @Override
        public void onDeactivated() {

        }
    };
    private LayerListSettings layerListSettings = null;
    /**
     * The Layer that belongs to this settings object.
     */
    protected LayerI layerI = null;
    /**
     * Lock for parallel access on the Layer creation / performing
     */
    public Lock layerCreationLock = new ReentrantLock(true);

    private boolean tempMoveMode = false;

    public boolean isInEditMode = false;

    /**
     * The normal Constructor for simple and "fast" Settings access.
     *
     * @param layerClass Unused.
     * @see #getLayer()
     * @deprecated The layer class is no longer used.
     */
    @Deprecated
    public AbsLayerSettings(Class<? extends Enum> layerClass) {
    }

    /**
     * Constructor used for parcel exchange or long time storage.
     */
    protected AbsLayerSettings(Parcel parcel) {
        super(parcel);
    }

    /**
     * Public empty constructor.
     */
    public AbsLayerSettings() {
    }

    /**
     * A Shortcut function to get the LayerListSettings and Cache it.
     *
     * @return The layerListSettings of the current Editor Session.
     */
    public LayerListSettings getLayerListSettings() {
        return (layerListSettings == null) ? (layerListSettings = getSettingsModel(LayerListSettings.class)) : layerListSettings;
    }

    public void callPreviewDirty() {
        getLayerListSettings().callPreviewDirty();
    }

    /**
     * Use this method for internal purpose only.
     *
     * @param holder The desired new holder
     */
    @SuppressWarnings("deprecation")
    protected void crossBind(SettingsHolderInterface holder) {
        if (holder instanceof StateHandler) {
            super.onBind((StateHandler) holder);
        } else if (holder != null) {
            super.onBind(holder);
        }
    }

    /**
     * Delete the Layer inside of this settings object and set the field to null.
     */
    public void resetLayer() {
        layerI = null;
    }

    /**
     * Informs the layer that it was attached, if a state handler is bound.
     */
    public void onAttached() {
        if (hasStateHandler()) {
            getLayer().onAttached();
        }
    }

    /**
     * Informs the layer that it was detached, if a state handler is bound.
     */
    public void onDetached() {
        if (hasStateHandler()) {
            getLayer().onDetached();
        }
    }

    //region Setter / Getters
    public LayerI getLayerIfExist() {
        return layerI;
    }

    /**
     * This will return the current available Layer that belongs to this settings.
     * If the current Layer is null this method will lock until a Layer was created and safely set to the layerI field.
     * To prevent multiple Layer to be create this will be done inside of the layerCreationLock.
     *
     * @return The created Layer that belongs to this Settings
     * @see #createLayer()
     * @see #layerI
     * @see #layerCreationLock
     */
    public final LayerI getLayer() {
        LayerI tempLayer = layerI;
        if (tempLayer == null) {
            if (hasStateHandler()) {
                try {
                    EditorShowState editorShowState = getStateModel(EditorShowState.class);

                    Rect imageRect = editorShowState.getImageRect();
                    Rect stageRect = editorShowState.getRealStageRect();

                    layerCreationLock.lock();

                    // Check for not already created in while waiting on critical section
                    if (layerI == null) {
                        try {
                            tempLayer = layerI = createLayer();
                        } catch (StateObservable.StateUnboundedException e) {
                            // No Layout loaded
                            return DUMMY_LAYER;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return DUMMY_LAYER;
                        } finally {
                            layerCreationLock.unlock();
                        }

                        if (imageRect.width() > 1) {
                            tempLayer.onSizeChanged(stageRect.width(), stageRect.height());
                            tempLayer.setImageRect(imageRect);
                        }
                        return tempLayer;
                    } else {
                        layerCreationLock.unlock();
                        return layerI;
                    }
                } catch (StateObservable.StateUnboundedException e) {
                    // No Layout loaded
                    return DUMMY_LAYER;
                }
            }
            if (tempLayer == null) {
                tempLayer = DUMMY_LAYER;
            }
        }
        return tempLayer;
    }

    /**
     * Internal way to change the edit mode state.
     * * This will use the integer of the canvas mode to switch into the mode that was defined by the return value of the layerCanvasMode(); call.
     * * If select is set to true this method will deal with the LayerListSettings by adding or removing the current settings object.
     * * The onDeactivated and onActivated will also be run again to inform the belonging layer
     *
     * @param inEditMode The new state of the edit mode
     * @param select     Set it to true if you want to manage the selection of this settings via the layerListSettings.
     */
    protected void internalSetInEditMode(boolean inEditMode, boolean select) {
        if (isInEditMode == inEditMode) {
            return;
        }

        isInEditMode = inEditMode;

        if (isInEditMode) {
            // If layer needs to switch the canvas mode -> Do this
            Integer canvasMode = layerCanvasMode();
            if (canvasMode != null) {
                EditorShowState editorShowState = getStateModel(EditorShowState.class);
                editorShowState.setCanvasMode(canvasMode);
            }

            // Set the current layer selected
            if (select) {
                LayerListSettings layerListSettings = getLayerListSettings();
                layerListSettings.setSelected(this);
            }

            getLayer().onActivated();
        } else {
            // Set the current layer deselected
            if (select) {
                LayerListSettings layerListSettings = getLayerListSettings();
                layerListSettings.deselect(this);
            }

            getLayer().onDeactivated();
        }
    }

    /**
     * If layer needs to get the possibility for scale down to have more performance.
     *
     * @return the scaleDownFactor
     */
    public float getScaleDownFactor() {
        return 1;
    }

    /**
     * Use this method to set the current settings into edit mode.
     *
     * @param enabled The desired state of the edit mode.
     * @see #internalSetInEditMode(boolean, boolean)
     * @see #isInEditMode()
     */
    public void setInEditMode(boolean enabled) {
        internalSetInEditMode(enabled, true);
    }

    /**
     * If you have a layer that will be able to move then setInTempMoveMode will handel this state for you.
     *
     * @param inTempMoveMode true
     */
    public void setInTempMoveMode(boolean inTempMoveMode) {
        tempMoveMode = inTempMoveMode;
    }

    /**
     * Returns the current temp move mode status.
     * * This will return always false if is not changed true by setInTempMoveMode.
     *
     * @return if layer is in temp edit mode
     */
    public final boolean isInTempMoveMode() {
        return tempMoveMode;
    }

    //endregion

    /**
     * Returns the current edit mode state.
     *
     * @return The current edit mode state.
     * @see #setInEditMode(boolean)
     * @see #internalSetInEditMode(boolean, boolean)
     */
    public final boolean isInEditMode() {
        return getLayerListSettings().getActive() == this;
    }

    /**
     * If your current layer need a canvas mode to edit
     *
     * @return If a canvas mode is needed this function return it; else null
     */
    public Integer layerCanvasMode() {
        return null;
    }

    /**
     * This settings object will attend the list, sort it and is using this getter to assign the tool identification.
     * * Return here the identifier that will be the tool id for the state list.
     *
     * @return The identifier that was set by this settings.
     */
    public abstract String getLayerToolId();

    /**
     * Declare that only one exist per settings list can be created.
     *
     * @return true if only one exist in a Settings Manager
     */
    public abstract boolean isSingleton();

    /**
     * Bring this layer to front.
     */
    public void bringToFront() {
        LayerListSettings lls = getSettingsModel(LayerListSettings.class);
        lls.bringLayerToFront(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * When returning true this setting will not be saved.
     * Default return is false
     *
     * @return if this Setting should be excluded from the saved state
     */
    public boolean excludeInParcel() {
        return false;
    }

    public boolean canDumpValue() {
        return true;
    }

    /**
     * When the current active layer need internal creation of a layer object then do this method for.
     *
     * @return your created layer instance
     * @see #getLayer()
     */
    protected abstract LayerI createLayer();
}
