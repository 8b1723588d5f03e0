/*
 * Shows on-air chat messages, choosing a notice layout when rank is "1" and the regular message
 * layout otherwise. Each holder sets its message as the BR.message binding variable. Regular rows
 * also get a delete button, visible only on the logged-in user's own messages. Confirming a
 * deletion removes the entry from miniMessageList, redraws all rows and reports the message to the
 * listener. notifyDatas diffs a new list against the current one by seqId and comment before
 * swapping it in.
 */
package com.zalraren.mini.ui.onair

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.mini.BR
import com.zalraren.mini.R
import com.zalraren.mini.data.model.MiniMessage
import com.zalraren.mini.databinding.ItemOnairMessageBinding
import com.zalraren.mini.databinding.ItemOnairMessageNoticeBinding
import com.zalraren.mini.login.LoginManager
import com.zalraren.mini.view.list.OnItemClickListener

class MessageAdapter : RecyclerView.Adapter<MessageAdapter.ViewHolder<ViewDataBinding>>() {
    private var onItemClickListener: OnItemClickListener<MiniMessage.MessageInfo>? = null
    /**
     * notifyDatas replaces this with the caller's list object, and confirmed deletes remove
     * entries from it in place.
     */
    var miniMessageList: MutableList<MiniMessage.MessageInfo> = ArrayList()

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<MiniMessage.MessageInfo>?) {
        this.onItemClickListener = onItemClickListener
    }

    inner class ViewHolder<T: ViewDataBinding> (private val binding: T) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: MiniMessage.MessageInfo, position: Int) {
            binding.setVariable(BR.message, message)

            when(binding) {
                is ItemOnairMessageBinding -> {
                    // Visible only when someone is logged in and their uno equals the message's
                    // unoString; otherwise GONE, so the delete dialog can't be opened.
                    val visibility = if (LoginManager.getInstance().getLoginInfo() != null
                            && LoginManager.getInstance().getLoginInfo().uno == message.unoString) View.VISIBLE else View.GONE
                    binding.messageDelete.visibility = visibility

                    binding.messageDelete.setOnClickListener {
                        val builder = AlertDialog.Builder(binding.root.context)
                        builder.setIcon(it.context.applicationInfo.icon)
                                .setTitle(it.context.applicationInfo.labelRes)
                                .setMessage(R.string.onair_message_delete)
                                .setPositiveButton(R.string.text_confirm) { _, _ ->
                                    val currentPosition = adapterPosition
                                    // The position is read when confirm is pressed, since rows may
                                    // have moved after bind; NO_POSITION means the row is gone.
                                    // Without a listener, nothing is removed.
                                    if (onItemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                                        miniMessageList.removeAt(currentPosition)
                                        notifyDataSetChanged()
                                        // The listener receives the removed message; the position
                                        // argument is always 0.
                                        onItemClickListener!!.onItemClick(message, 0)
                                    }
                                }
                                .setNegativeButton(R.string.text_cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
                        builder.create().show() }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<ViewDataBinding> {
        val inflater = LayoutInflater.from(parent.context)

        // Any viewType other than TYPE_NOTICE gets the message layout, which is the only layout
        // given a delete button in bind.
        val binding: ViewDataBinding = when(viewType) {
            TYPE_NOTICE -> {
                ItemOnairMessageNoticeBinding.inflate(inflater, parent, false)
            }
            else -> {
                ItemOnairMessageBinding.inflate(inflater, parent, false)
            }
        }

        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = miniMessageList.size

    override fun getItemViewType(position: Int): Int {
        return when(miniMessageList[position].rank) {
            "1" -> TYPE_NOTICE
            else -> TYPE_MESSAGE
        }
    }

    override fun onBindViewHolder(holder: ViewHolder<ViewDataBinding>, position: Int) {
        holder.bind(miniMessageList[position],position)
    }

    fun notifyDatas(messageList: MutableList<MiniMessage.MessageInfo>) {
        // The diff must run before miniMessageList is reassigned, because the callback needs the
        // old list; dispatching afterwards lets RecyclerView update only the changed rows.
        val result = DiffUtil.calculateDiff(MessageDiffCallback(miniMessageList, messageList))
        miniMessageList = messageList
        result.dispatchUpdatesTo(this)
    }

    private class MessageDiffCallback(private val oldList: List<MiniMessage.MessageInfo>,
                                      private val newList: List<MiniMessage.MessageInfo>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
            return oldList[oldPos].seqId == newList[newPos].seqId
        }

        /**
         * A row with the same seqId but an edited comment counts as changed, so that row is
         * rebound in place.
         */
        override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
            return oldList[oldPos].seqId == newList[newPos].seqId && oldList[oldPos].comment == newList[newPos].comment
        }
    }

    override fun getItemId(position: Int): Long = position.toLong()

    companion object {
        private const val TYPE_MESSAGE = 0
        private const val TYPE_NOTICE = 1
    }
}
