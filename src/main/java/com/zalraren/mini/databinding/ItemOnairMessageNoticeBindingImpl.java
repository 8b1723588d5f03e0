/*
 * Copies a MiniMessage.MessageInfo into the name, date and comment text views of
 * item_onair_message_notice. setMessage and invalidateAll mark bits in mDirtyFlags and request a
 * rebind. executeBindings then consumes those bits, reads the three message fields, reformats the
 * date through DateUtils and writes the texts. No view in this layout is located by id.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemOnairMessageNoticeBindingImpl extends ItemOnairMessageNoticeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, every view is located through its layout tag.
        sViewsWithIds = null;
    }

    public ItemOnairMessageNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the container, 1 the name, 2 the date and 3 the comment.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemOnairMessageNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // All four views were found by tag, so all four tags are cleared.
        this.messageComment.setTag(null);
        this.messageContainer.setTag(null);
        this.messageDate.setTag(null);
        this.messageName.setTag(null);
        setRootTag(root);
        // The first scheduled bind fills the texts from whatever message is set by then; with
        // none, null is written to each.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with the full-refresh bit 0x2, which executeBindings
                // handles the same way as a message change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while some change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the message; any other id is reported as not handled.
        if (12 == variableId) {
            setMessage((com.zalraren.mini.data.model.MiniMessage.MessageInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.zalraren.mini.data.model.MiniMessage.MessageInfo Message) {
        // Order here: the value is stored, the bit set, listeners of property 12 told, and only
        // then a rebind requested.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the message is observed, so changing its fields after setMessage does not
        // refresh the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset share one locked block, so a change made during a bind sets new
            // bits and is applied in a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageDateJavaLangStringMessageDate = null;
        com.zalraren.mini.data.model.MiniMessage.MessageInfo message = mMessage;
        java.lang.String messageDateDataMessageDate = null;
        java.lang.String messageNameDataMessageName = null;
        java.lang.String messageCommentDataMessageComment = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null message leaves all three strings null, and that null date is still passed
                // to DateUtils.
                if (message != null) {
                    // read message.date
                    messageDateDataMessageDate = message.getDate();
                    // read message.userName
                    messageNameDataMessageName = message.getUserName();
                    // read message.comment
                    messageCommentDataMessageComment = message.getComment();
                }


                // read DateUtils.changeDateFormat(message.date, "yyyy-MM-dd a h:mm:ss", "yyyy.MM.dd HH:mm")
                messageDateJavaLangStringMessageDate = com.zalraren.mini.utils.DateUtils.changeDateFormat(messageDateDataMessageDate, "yyyy-MM-dd a h:mm:ss", "yyyy.MM.dd HH:mm");
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Texts are written only when a message or full-refresh bit was pending.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageComment, messageCommentDataMessageComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageDate, messageDateJavaLangStringMessageDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageName, messageNameDataMessageName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
