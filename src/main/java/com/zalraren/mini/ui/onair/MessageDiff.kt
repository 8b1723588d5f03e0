/*
 * DiffUtil item callback for messages: items match by seqId, and a matched item counts as
 * unchanged when its userId is equal, so comment edits go undetected.
 */
package com.zalraren.mini.ui.onair

import androidx.recyclerview.widget.DiffUtil
import com.zalraren.mini.data.model.MiniMessage

class MessageDiff : DiffUtil.ItemCallback<MiniMessage.MessageInfo>() {
    override fun areItemsTheSame(oldItem: MiniMessage.MessageInfo, newItem: MiniMessage.MessageInfo): Boolean {
      return oldItem.seqId == newItem.seqId
    }

    override fun areContentsTheSame(
      oldItem: MiniMessage.MessageInfo,
      newItem: MiniMessage.MessageInfo
    ): Boolean {
        return oldItem.userId == newItem.userId
    }
}
