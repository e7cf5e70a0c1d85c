/*
 * Binds a get-started screen: it finds the coordinator root, an auto-complete text field and a
 * device type list, and routes text changes in the field to the activity's Handler. setHandler()
 * stores the handler, marks bit 0x1 and requests a rebind. executeBindings() then takes and clears
 * the flags and, when bit 0x1 or the rebind-all bit 0x4 is set, installs a reused NameTextWatcher
 * that forwards each change to onNameTextChanged().
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

    public class NonDemandwareGetStartedBindingImpl extends NonDemandwareGetStartedBinding  {

      /**
       * Lists only the device type list, at slot 2; slots 0 and 1, the root and the text field,
       * are not in this map and are filled by mapBindings() from the layout's tags.
       */
      private static final SparseIntArray viewsWithIds;

          private static final ViewDataBinding.IncludedLayouts includes = null;

          /**
           * Created on the first pass that has a handler and reused afterwards, so each rebind
           * re-points one watcher instead of allocating a new one.
           */
          private NameTextWatcher nameWatcher;

          /**
           * Starts with every bit set, so the binding counts as pending until the constructor's
           * invalidateAll() replaces the value.
           */
          private long mDirtyFlags = -1L;

                // views
                private final CoordinatorLayout coordinatorLayout;

              static {
                        viewsWithIds = new SparseIntArray();
                              viewsWithIds.put(com.vellalia.newapp.R.id.deviceTypeRecyclerView, 2);
                  }

                public NonDemandwareGetStartedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
                        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
                  }
                private NonDemandwareGetStartedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
                        // A local field count of 0 registers no observable slots, so
                        // onFieldChange() has nothing to handle.
                        super(bindingComponent, root, 0
                                  , (RecyclerView) bindings[2]
                                  , (AutoCompleteTextView) bindings[1]
                              );
                        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
                              this.coordinatorLayout.setTag(null);
                              // Tags on the root and the text field are cleared once mapping is
                              // done; setRootTag(root) then records this binding on the root.
                              this.autoCompleteText.setTag(null);
                              setRootTag(root);
                        // Must come last, after every field is assigned, because it schedules the
                        // first executeBindings() pass.
                        invalidateAll();
                  }

                @Override
                public void invalidateAll() {
                        synchronized(this) {
                                    // Replaces rather than ORs the flags, leaving only the
                                    // rebind-all bit 0x4; the next pass sees 0x4 & 0x5 = 0x4,
                                    // which is non-zero, and installs the watcher.
                                    mDirtyFlags = 0x4L;
                                }
                        requestRebind();
                  }

                @Override
                public boolean hasPendingBindings() {
                        synchronized(this) {
                                    if (mDirtyFlags != 0) {
                                                    return true;
                                                  }
                          }
                        return false;
                  }

                @Override
                public boolean setVariable(int variableId, Object variable) {
                    // Ids 1 and 20 are the only ones recognised; any other id leaves the binding
                    // unchanged and returns false.
                    boolean variableSet = true;
                      // 1: handler, 20: viewModel
                      if (1 == variableId) {
                                setHandler((com.vellalia.app.activities.NonDemandwareGetStartedActivity.Handler) variable);
                        }
                          else if (20 == variableId) {
                                setViewModel((com.vellalia.app.viewmodel.NonDemandwareGetStartedViewModel) variable);
                        }
                          else {
                                    variableSet = false;
                                }
                          return variableSet;
                  }

                public void setHandler(com.vellalia.app.activities.NonDemandwareGetStartedActivity.Handler Handler) {
                        this.handler = Handler;
                        synchronized(this) {
                                    // Bit 0x1 makes the next executeBindings() rebuild the text watcher from the
                                    // new handler.
                                    mDirtyFlags |= 0x1L;
                                }
                        notifyPropertyChanged(1);
                        super.requestRebind();
                  }

                public void setViewModel(com.vellalia.app.viewmodel.NonDemandwareGetStartedViewModel ViewModel) {
                        // intentionally ignored
                  }

                @Override
                protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                          return false;
                  }

                @Override
                protected void executeBindings() {
                        // Copies and clears the flags under the lock, so a setter that runs during
                        // this pass sets fresh bits and requests another pass instead of being
                        // lost.
                        long dirtyFlags = 0;
                            synchronized(this) {
                                        dirtyFlags = mDirtyFlags;
                                        mDirtyFlags = 0;
                                    }
                            androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged handlerNameTextWatcher = null;
                              com.vellalia.app.activities.NonDemandwareGetStartedActivity.Handler handler = this.handler;

                            // Mask 0x5 is the handler bit 0x1 plus the rebind-all bit 0x4; with a
                            // null handler the local watcher stays null.
                            if ((dirtyFlags & 0x5L) != 0) {
                                                if (handler != null) {
                                                                // read handler.onNameTextChanged(textView, i, i1, i2)
                                                                      handlerNameTextWatcher = (((nameWatcher == null) ? (nameWatcher = new NameTextWatcher()) : nameWatcher).withHandler(handler));
                                                          }
                                          }
                            // batch finished
                            if ((dirtyFlags & 0x5L) != 0) {
                                                // Only the on-text-changed slot is used; the before
                                                // and after slots are passed as null.
                                                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.autoCompleteText, null, handlerNameTextWatcher, null, null);
                                          }
                  }
                // Listener Stub Implementations
                public static class NameTextWatcher implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
                                    /**
                                     * Set only through withHandler(), so a fresh instance starts
                                     * with a null handler.
                                     */
                                    private com.vellalia.app.activities.NonDemandwareGetStartedActivity.Handler handler;
                                    /**
                                     * Returns this for a non-null handler and null otherwise,
                                     * letting the caller assign the result straight to the watcher
                                     * it installs.
                                     */
                                    public NameTextWatcher withHandler(com.vellalia.app.activities.NonDemandwareGetStartedActivity.Handler value) {
                                            this.handler = value;
                                                return (value == null) ? null : this;
                                          }
                                    @Override
                                          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2){
                                            // Relies on handler being non-null. withHandler(null)
                                            // returns null, so executeBindings() installs no watcher in that
                                            // case.
                                            this.handler.onNameTextChanged(charSequence, i, i1, i2);
                                          }
                        }
            }
