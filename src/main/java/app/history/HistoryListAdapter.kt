/*
 * Binds WordEntry items to rows whose layout depends on listType. "saved" gets the saved layout,
 * and any other value, null included, gets the history layout. Each bind attaches three
 * HistoryItemClickListener objects, with codes 0, 1 and 2, to the fav button, the delete button
 * and the whole row, passing the position and this adapter. items is a public var so callers can
 * swap the list and then notify the adapter.
 */
package app.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.MelreRo.R

import app.data.WordEntry
import app.listener.WordSelectListener

import unnamed.HistoryItemClickListener

class HistoryListAdapter(private val context: Context?, nameList: List<WordEntry>, @JvmField val listType:String?, @JvmField val store: WordSelectListener?) : RecyclerView.Adapter<HistoryListAdapter.ItemViewHolder>() {

    @JvmField var items: List<WordEntry> = nameList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(context)
        var view = inflater.inflate(R.layout.recycleview_history, parent, false)
        // The history layout is inflated first and replaced only when listType equals "saved".
        if (listType == "saved") view = inflater.inflate(R.layout.recycleview_saved, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val t = holder.titleView
        val entry = items[position]
        t.text = entry.text
        // The position is captured at bind time, so after items change the rows must be rebound
        // (for example via notifyDataSetChanged) for the listeners to carry matching indexes.
        holder.favButton.setOnClickListener(HistoryItemClickListener(0, position, this))
        holder.deleteButton.setOnClickListener(HistoryItemClickListener(1, position, this))
        holder.rootView.setOnClickListener(HistoryItemClickListener(2, position, this))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Child views are found once, when the holder is created.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.textView)
        val favButton: ImageView = itemView.findViewById(R.id.iv_fav)
        val deleteButton: ImageView = itemView.findViewById(R.id.iv_delete)
        val rootView: View = itemView
    }
}
