/*
 * Empty abstract RecyclerView adapter that serves as the type of FeedActivity's feed adapter
 * field.
 */
package com.valdador.jagruti.ui.feed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FeedBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

}
