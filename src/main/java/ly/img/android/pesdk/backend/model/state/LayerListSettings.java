package ly.img.android.pesdk.backend.model.state;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Parcel;
import android.view.ContextThemeWrapper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.Unit;
import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;

/**
 * The layers of the image (stickers, texts, frame, crop UI, ...) in drawing order (the first is at
 * the bottom), and the selected layer, which is in edit mode and gets the touches.
 * <p>
 * Rules: a layer is in the list at most once, and of a singleton layer class at most one instance;
 * new layers are added on top; a layer is selected by {@link #setSelected(AbsLayerSettings)}, which
 * takes the previous one out of edit mode. Read the list only between
 * {@link #acquireLayerReadLock()} and {@link #releaseLayerReadLock()}.
 */
public class LayerListSettings extends ImglySettings {

    public static final class Event {
        private static final String CLASS = "LayerListSettings";
        public static final String LAYER_LIST = CLASS + ".LAYER_LIST";
        public static final String SELECTED_LAYER = CLASS + ".SELECTED_LAYER";
        public static final String RESELECTED_LAYER = CLASS + ".RESELECTED_LAYER";
        public static final String PREVIEW_DIRTY = CLASS + ".PREVIEW_DIRTY";
        public static final String BACKGROUND_COLOR = CLASS + ".BACKGROUND_COLOR";
        public static final String STATE_REVERTED = CLASS + ".STATE_REVERTED";

        private Event() {}
    }

    public static final Creator<LayerListSettings> CREATOR = new Creator<LayerListSettings>() {
        public LayerListSettings createFromParcel(Parcel source) {return new LayerListSettings(source);}
        public LayerListSettings[] newArray(int size) {return new LayerListSettings[size];}
    };

    private final ReentrantReadWriteLock layerLock = new ReentrantReadWriteLock(true);
    private final ArrayList<AbsLayerSettings> layersBeforeRevert = new ArrayList<>();

    private final ValueImp<ArrayList<AbsLayerSettings>> layers = new ValueImp<>(
            new ArrayList<>(), ArrayList.class, RevertStrategy.SETTINGS_LIST_REVERT, true, new String[]{}, null,
            () -> {
                layerLock.readLock().lock();
                return Unit.INSTANCE;
            },
            () -> {
                layerLock.readLock().unlock();
                return Unit.INSTANCE;
            },
            () -> {
                layerLock.writeLock().lock();
                layersBeforeRevert.clear();
                layersBeforeRevert.addAll(getLayers());
                return Unit.INSTANCE;
            },
            () -> {
                layerLock.writeLock().unlock();
                onLayersReverted();
                return Unit.INSTANCE;
            });

    /** The background color of the stage, null until it is set or read from the theme. */
    private final ValueImp<Integer> backgroundColor = new ValueImp<>(
            null, Integer.class, RevertStrategy.NONE, false, new String[]{}, null, null, null, null, null);

    @Nullable
    private volatile AbsLayerSettings selected = null;

    public LayerListSettings() {
        super();
    }

    protected LayerListSettings(Parcel in) {
        super(in);
    }

    private ArrayList<AbsLayerSettings> getLayers() {
        return layers.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (hasStateHandler()) {
            acquireLayerReadLock();
            ArrayList<AbsLayerSettings> restored;
            try {
                restored = new ArrayList<>(getLayers());
            } finally {
                releaseLayerReadLock();
            }
            for (AbsLayerSettings layer : restored) {
                bindLayer(layer);
            }
        }
    }

    /**
     * Binds a layer that was made outside of the editor (e.g. restored from a parcel) to it.
     */
    private void bindLayer(AbsLayerSettings layer) {
        if (hasStateHandler() && !layer.hasStateHandler()) {
            StateHandler stateHandler = getSettingsHandler();
            layer.crossBind(stateHandler);
            layer.onCreate();
            stateHandler.registerSettingsEventListener(layer);
        }
    }

    //region lock
    public void acquireLayerReadLock() {
        layerLock.readLock().lock();
    }

    public void releaseLayerReadLock() {
        layerLock.readLock().unlock();
    }
    //endregion

    //region list
    /**
     * @return the layers in drawing order; read it only while holding the read lock.
     */
    public List<AbsLayerSettings> getLayerSettingsList() {
        return Collections.unmodifiableList(getLayers());
    }

    /**
     * Adds the layer on top. A layer already in the list, or a second instance of a singleton layer, is not added.
     */
    public void addLayer(AbsLayerSettings layer) {
        boolean added = false;
        layerLock.writeLock().lock();
        try {
            ArrayList<AbsLayerSettings> list = getLayers();
            if (!list.contains(layer) && !(layer.isSingleton() && hasLayerOfClass(list, layer.getClass()))) {
                list.add(layer);
                added = true;
            }
        } finally {
            layerLock.writeLock().unlock();
        }
        if (added) {
            bindLayer(layer);
            layer.onAttached();
            dispatchEvent(Event.LAYER_LIST);
            dispatchEvent(Event.PREVIEW_DIRTY);
        }
    }

    /**
     * Adds the layer on top and selects it.
     */
    public void addAndSelectLayer(AbsLayerSettings layer) {
        addLayer(layer);
        setSelected(layer);
    }

    /**
     * Removes the layer (and deselects it).
     */
    public void removeLayer(AbsLayerSettings layer) {
        if (selected == layer) {
            setSelected(null);
        }
        boolean removed;
        layerLock.writeLock().lock();
        try {
            removed = getLayers().remove(layer);
        } finally {
            layerLock.writeLock().unlock();
        }
        if (removed) {
            layer.onDetached();
            dispatchEvent(Event.LAYER_LIST);
            dispatchEvent(Event.PREVIEW_DIRTY);
        }
    }

    /**
     * Moves the layer on top of all others.
     */
    public void bringLayerToFront(AbsLayerSettings layer) {
        boolean moved = false;
        layerLock.writeLock().lock();
        try {
            ArrayList<AbsLayerSettings> list = getLayers();
            int index = list.indexOf(layer);
            if (index >= 0 && index != list.size() - 1) {
                list.remove(index);
                list.add(layer);
                moved = true;
            }
        } finally {
            layerLock.writeLock().unlock();
        }
        if (moved) {
            dispatchEvent(Event.LAYER_LIST);
            dispatchEvent(Event.PREVIEW_DIRTY);
        }
    }

    /**
     * @return true if no layer lies above the layer.
     */
    public boolean isLayerAtTop(@Nullable AbsLayerSettings layer) {
        acquireLayerReadLock();
        try {
            ArrayList<AbsLayerSettings> list = getLayers();
            return !list.isEmpty() && list.get(list.size() - 1) == layer;
        } finally {
            releaseLayerReadLock();
        }
    }

    private static boolean hasLayerOfClass(List<AbsLayerSettings> list, Class<?> layerClass) {
        for (AbsLayerSettings other : list) {
            if (other.getClass() == layerClass) {
                return true;
            }
        }
        return false;
    }

    private void onLayersReverted() {
        ArrayList<AbsLayerSettings> current;
        acquireLayerReadLock();
        try {
            current = new ArrayList<>(getLayers());
        } finally {
            releaseLayerReadLock();
        }
        for (AbsLayerSettings layer : layersBeforeRevert) {
            if (!current.contains(layer)) {
                layer.onDetached();
            }
        }
        for (AbsLayerSettings layer : current) {
            if (!layersBeforeRevert.contains(layer)) {
                bindLayer(layer);
                layer.onAttached();
            }
        }
        layersBeforeRevert.clear();
        AbsLayerSettings currentSelection = selected;
        if (currentSelection != null && !current.contains(currentSelection)) {
            setSelected(null);
        }
        dispatchEvent(Event.LAYER_LIST);
        dispatchEvent(Event.PREVIEW_DIRTY);
    }
    //endregion

    //region selection
    /**
     * @return the selected layer (in edit mode), or null.
     */
    @Nullable
    public AbsLayerSettings getSelected() {
        return selected;
    }

    /**
     * Selects the layer (null: none). The previous layer leaves edit mode, the new one enters it.
     * Selecting the selected layer again dispatches RESELECTED_LAYER.
     */
    public void setSelected(@Nullable AbsLayerSettings layer) {
        AbsLayerSettings previous = selected;
        if (previous == layer) {
            if (layer != null) {
                dispatchEvent(Event.RESELECTED_LAYER);
            }
            return;
        }
        selected = layer;
        if (previous != null) {
            previous.internalSetInEditMode(false, false);
        }
        if (layer != null) {
            layer.internalSetInEditMode(true, false);
        } else if (hasStateHandler()) {
            getStateModel(EditorShowState.class).resetCanvasMode();
        }
        dispatchEvent(Event.SELECTED_LAYER);
    }

    /**
     * Deselects the layer if it is the selected one.
     */
    public void deselect(AbsLayerSettings layer) {
        if (selected == layer) {
            setSelected(null);
        }
    }

    /**
     * @return the layer in edit mode (the selected one), or null.
     */
    @Nullable
    public AbsLayerSettings getActive() {
        return selected;
    }
    //endregion

    //region background
    /**
     * @return the background color of the stage as {red, green, blue, alpha} in 0..1.
     */
    public float[] getBackgroundColor() {
        int color = getBackgroundColorInt();
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f};
    }

    public int getBackgroundColorInt() {
        Integer color = backgroundColor.get();
        return color != null ? color : Color.BLACK;
    }

    public void setBackgroundColor(int color) {
        backgroundColor.set(color);
        dispatchEvent(Event.BACKGROUND_COLOR);
    }

    /**
     * Takes the background color from the editor theme (attribute imgly_background_color), unless one was set.
     */
    public void initBackground() {
        if (backgroundColor.get() == null) {
            ContextThemeWrapper context = new ContextThemeWrapper(PESDK.getAppContext(), getSettingsModel(UiConfigTheme.class).getTheme());
            TypedArray attributes = context.obtainStyledAttributes(new int[]{ly.img.android.pesdk.ui.R.attr.imgly_background_color});
            try {
                setBackgroundColor(attributes.getColor(0, Color.BLACK));
            } finally {
                attributes.recycle();
            }
        }
    }
    //endregion

    /**
     * Hands the new image rect to the layers (main thread, after EditorShowState.IMAGE_RECT).
     */
    public void setImageRect(EditorShowState showState) {
        android.graphics.Rect imageRect = showState.getImageRect();
        acquireLayerReadLock();
        try {
            for (AbsLayerSettings layer : getLayers()) {
                if (layer.getLayerIfExist() != null) {
                    layer.getLayerIfExist().setImageRect(imageRect);
                }
            }
        } finally {
            releaseLayerReadLock();
        }
    }

    public void callPreviewDirty() {
        dispatchEvent(Event.PREVIEW_DIRTY);
    }

    @Override
    public boolean hasNonDefaults() {
        acquireLayerReadLock();
        try {
            for (AbsLayerSettings layer : getLayers()) {
                if (layer.hasNonDefaults()) {
                    return true;
                }
            }
            return false;
        } finally {
            releaseLayerReadLock();
        }
    }

    @Override
    public Object clone() {
        return super.clone();
    }
}
