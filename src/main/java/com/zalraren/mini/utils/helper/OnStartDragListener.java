package com.zalraren.mini.utils.helper;

import androidx.recyclerview.widget.RecyclerView;

//ViewHolder를 끌기(드래그) 시작할 때 Touch 이벤트를 잡아 줄 리스너
public interface OnStartDragListener {
    /**
     * Called with the holder whose drag should begin.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
