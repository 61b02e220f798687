/*
 * Shows history rows in a RecyclerView from three parallel string lists, one row per index. The
 * item count comes from resultList alone, and each bind reads time, action and result at the same
 * position, so timeList and actionList must be at least as long as resultList.
 */
package app.history

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.MelreRo.R

class HistoryAdapter(private val timeList: List<String>, private val actionList: List<String>, private val resultList: List<String>
) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.history_ygo_item_list, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val time = timeList[position]
        val action = actionList[position]
        val result = resultList[position]

        // Views are looked up on every bind because HistoryViewHolder caches no references.
        val txtTime = holder.itemView.findViewById<TextView>(R.id.txtTime)
        val txtAction = holder.itemView.findViewById<TextView>(R.id.txtAction)
        val txtResult = holder.itemView.findViewById<TextView>(R.id.txtResult)

        // Only below API 23 is the row container given a different rounded background. Newer
        // versions keep the layout's own background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Perform actions for API less than 23
            holder.itemView.findViewById<LinearLayout>(R.id.ll_ygo_history_item).setBackgroundResource(R.drawable.btn_rounded_white_api21)
        }
        txtTime.text = time
        txtAction.text = action
        txtResult.text = result
    }

    override fun getItemCount(): Int {
        return resultList.size
    }

    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
