package ly.img.android.pesdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * Shows a list of {@link DataSourceInterface} items: each item names its cell layout and the
 * {@link DataSourceViewHolder} that fills it. Keeps the selected item and tells a listener about clicks.
 */
public class DataSourceListAdapter extends RecyclerView.Adapter<DataSourceListAdapter.DataSourceViewHolder> implements DataSourceArrayList.Callback {

    /**
     * Told about a click on an item of the list.
     */
    public interface OnItemClickListener<T extends DataSourceInterface> {
        void onItemClick(T entity);
    }

    private List<? extends DataSourceInterface> data = Collections.emptyList();
    @Nullable
    private DataSourceArrayList<?> followedList;
    @Nullable
    private DataSourceInterface selection;
    @Nullable
    private OnItemClickListener onItemClickListener;
    private boolean useVerticalLayout = false;
    private final HashMap<Integer, Class<? extends DataSourceViewHolder>> holderClasses = new HashMap<>();

    public DataSourceListAdapter() {
        super();
    }

    /**
     * Shows the items of the list; a {@link DataSourceArrayList} is followed, so that its changes show.
     */
    public void setData(List<? extends DataSourceInterface> data) {
        setData(data, true);
    }

    /**
     * Shows the items of the list.
     *
     * @param followChanges if true and the list is a {@link DataSourceArrayList}, its later changes show in the list.
     */
    public void setData(List<? extends DataSourceInterface> data, boolean followChanges) {
        if (followedList != null) {
            followedList.removeCallback(this);
            followedList = null;
        }
        this.data = data != null ? data : Collections.<DataSourceInterface>emptyList();
        if (followChanges && data instanceof DataSourceArrayList) {
            followedList = (DataSourceArrayList<?>) data;
            followedList.addCallback(this);
        }
        notifyDataSetChanged();
    }

    public List<? extends DataSourceInterface> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Cells use the items' vertical layouts, see {@link DataSourceInterface#getVerticalLayout()}.
     */
    public void setUseVerticalLayout(boolean useVerticalLayout) {
        if (this.useVerticalLayout != useVerticalLayout) {
            this.useVerticalLayout = useVerticalLayout;
            notifyDataSetChanged();
        }
    }

    @Nullable
    public DataSourceInterface getSelection() {
        return selection;
    }

    /**
     * Selects the item, if it can be selected; null clears the selection.
     */
    public void setSelection(@Nullable DataSourceInterface item) {
        if (item != null && !item.isSelectable()) {
            return;
        }
        DataSourceInterface oldSelection = selection;
        selection = item;
        if (oldSelection != item) {
            invalidateItem(oldSelection);
            invalidateItem(item);
        }
    }

    public void setSelection(int position) {
        setSelection(getEntityAt(position));
    }

    /**
     * @return the position of the selected item or -1.
     */
    public int getSelectedPosition() {
        return getPosition(selection);
    }

    @Nullable
    public DataSourceInterface getEntityAt(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public int getPosition(@Nullable DataSourceInterface item) {
        return item == null ? -1 : data.indexOf(item);
    }

    /**
     * Binds the item's cell again.
     */
    public void invalidateItem(@Nullable DataSourceInterface item) {
        int position = getPosition(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @SuppressWarnings("unchecked")
    public void dispatchOnItemClick(@Nullable DataSourceInterface item) {
        if (item != null && onItemClickListener != null) {
            onItemClickListener.onItemClick(item);
        }
    }

    public void dispatchOnItemClick(int position) {
        dispatchOnItemClick(getEntityAt(position));
    }

    /**
     * @return the holder that binds the item: the cells' view holders are the list's view holders.
     */
    public RecyclerView.ViewHolder unwrapViewHolder(RecyclerView.ViewHolder viewHolder) {
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        DataSourceInterface item = data.get(position);
        int layout = useVerticalLayout ? item.getVerticalLayout() : item.getLayout();
        holderClasses.put(layout, item.getViewHolderClass());
        return layout;
    }

    @NonNull
    @Override
    public DataSourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        Class<? extends DataSourceViewHolder> holderClass = holderClasses.get(viewType);
        if (holderClass == null) {
            throw new IllegalStateException("No view holder for layout " + viewType);
        }
        try {
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Can't create " + holderClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(holderClass.getName() + " needs a public constructor (View)", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull DataSourceViewHolder holder, int position) {
        DataSourceInterface item = data.get(position);
        holder.adapter = this;
        holder.data = item;
        holder.bindData(item);
        holder.setSelectedState(item == selection);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull DataSourceViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.stateHandler != null) {
            holder.stateHandler.registerSettingsEventListener(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull DataSourceViewHolder holder) {
        if (holder.stateHandler != null) {
            holder.stateHandler.unregisterSettingsEventListener(holder);
        }
        super.onViewDetachedFromWindow(holder);
    }

    /* DataSourceArrayList.Callback: the followed list changed */

    @Override
    public void beforeListItemRemoved(List list, int index) {
    }

    @Override
    public void beforeListItemsRemoved(List list, int indexStart, int indexEnd) {
    }

    @Override
    public void listItemRemoved(List list, int index) {
        notifyItemRemoved(index);
    }

    @Override
    public void listItemsRemoved(List list, int indexStart, int indexEnd) {
        notifyItemRangeRemoved(indexStart, indexEnd - indexStart);
    }

    @Override
    public void listItemAdded(List list, int index) {
        notifyItemInserted(index);
    }

    @Override
    public void listItemsAdded(List list, int fromIndex, int toIndex) {
        notifyItemRangeInserted(fromIndex, toIndex - fromIndex);
    }

    @Override
    public void listItemChanged(List list, int index) {
        notifyItemChanged(index);
    }

    @Override
    public void listInvalid(List list) {
        notifyDataSetChanged();
    }

    /**
     * Fills one cell of a {@link DataSourceListAdapter} with its item.
     *
     * @param <T> the item type
     * @param <P> the type of a partial update (unused: Void)
     */
    public abstract static class DataSourceViewHolder<T, P> extends RecyclerView.ViewHolder {

        /** The editor's StateHandler, or null if the list is not part of an editor. */
        @Nullable
        protected final StateHandler stateHandler;
        private DataSourceListAdapter adapter;
        private T data;

        public DataSourceViewHolder(@NonNull View itemView) {
            super(itemView);
            StateHandler handler;
            try {
                handler = StateHandler.findInViewContext(itemView.getContext());
            } catch (StateHandler.StateHandlerNotFoundException e) {
                handler = null;
            }
            stateHandler = handler;
        }

        @Nullable
        public StateHandler getStateHandler() {
            return stateHandler;
        }

        /**
         * @return the item of this cell.
         */
        public T getData() {
            return data;
        }

        /**
         * Fills the cell with the item.
         */
        protected abstract void bindData(T data);

        /**
         * Shows whether the item is the list's selected item.
         */
        public void setSelectedState(boolean selected) {
        }

        /**
         * Tells the list's listener that this item was clicked.
         */
        protected void dispatchOnItemClick() {
            if (adapter != null) {
                adapter.dispatchOnItemClick((DataSourceInterface) data);
            }
        }

        /**
         * Makes this item the list's selected item.
         */
        protected void dispatchSelection() {
            if (adapter != null) {
                adapter.setSelection((DataSourceInterface) data);
            }
        }
    }
}
