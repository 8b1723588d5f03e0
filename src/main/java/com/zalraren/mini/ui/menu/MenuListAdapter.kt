/*
 * Builds a fixed list of Menu rows from a menu resource once, at construction, and passes each tap
 * to one settable listener with that row's Menu and position.
 */
package com.zalraren.mini.ui.menu

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.mini.R
import com.zalraren.mini.databinding.ItemMenuListBinding
import com.zalraren.mini.view.list.OnItemClickListener

/**
 * The drawer's link list (schedule, podcast, my, setting, FAQ, policy), read from
 * R.menu.menu_list in declared order. The last row hides its divider.
 */
class MenuListAdapter(context: Context?) : RecyclerView.Adapter<MenuListAdapter.MenuHolder>() {

    /**
     * A null context gives an empty list and no rows, and the list never changes after it is
     * built.
     */
    private val menus: List<Menu> = context?.let { convertMenus(it, R.menu.menu_list) } ?: emptyList()

    private var onItemClickListener: OnItemClickListener<Menu>? = null

    fun setOnItemClickListener(listener: OnItemClickListener<Menu>?) {
        onItemClickListener = listener
    }

    inner class MenuHolder(val binding: ItemMenuListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(menu: Menu) {
            binding.menu = menu
            // Compares against itemCount, so with three menus only position 2 loses its divider,
            // and a single row has none.
            binding.divider.visibility = if (adapterPosition == itemCount - 1) View.GONE else View.VISIBLE
            binding.executePendingBindings()
            binding.root.setOnClickListener {
                // The position is read when the click happens, not when the row is bound, so a row
                // that has just been removed reports NO_POSITION and the tap is ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener?.onItemClick(menu, adapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder {
        val binding = ItemMenuListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MenuHolder(binding)
    }

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {
        holder.bind(menus[position])
    }

    override fun getItemCount(): Int = menus.size

    /**
     * Stable ids come from the menu item ids, so the items in the resource need distinct ids for
     * RecyclerView to tell the rows apart.
     */
    override fun getItemId(position: Int): Long = menus[position].id.toLong()

    init {
        setHasStableIds(true)
    }

    @SuppressLint("RestrictedApi")
    private fun convertMenus(context: Context, menuRes: Int): List<Menu> {
        val menu = MenuBuilder(context)
        MenuInflater(context).inflate(menuRes, menu)
        return (0 until menu.size()).map { i ->
            val item = menu.getItem(i)
            Menu(item.itemId, item.title.toString(), item.icon)
        }
    }
}
