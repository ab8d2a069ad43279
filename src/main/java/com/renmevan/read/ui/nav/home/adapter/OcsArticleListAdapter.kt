/*
 * Lists OcsArticle records as rows showing title, summary, author and creation date. Binding
 * follows HomeItemAdapter: onBindViewHolder fills the row through ViewHolder.bindTo. It then sets
 * a click listener that passes the article and its bind-time position to onClickCallBack.
 */
package com.renmevan.read.ui.nav.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmevan.base.data.dao.entity.OcsArticle
import com.renmevan.read.R
import com.renmevan.read.inter.OnClickCallBack

class OcsArticleListAdapter(
    var context: Context, var ocsArticleList: List<OcsArticle>,
    var onClickCallBack: OnClickCallBack<OcsArticle>
) : RecyclerView.Adapter<OcsArticleListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        ocsArticleList[position].let { item ->
            if (item != null){
                holder.bindTo(item)
            }
            // Every bind replaces the previous listener, so a recycled row always reports the
            // article it was last bound to.
            holder.itemView.setOnClickListener {
                onClickCallBack.onClickView(item, position)
            }
        }

    override fun getItemCount() = ocsArticleList.size

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ocs_article_data,
                parent,
                false
            )
        ) {
        val title: TextView = itemView.findViewById(R.id.article_title)
        val content: TextView = itemView.findViewById(R.id.article_content)
        val author: TextView = itemView.findViewById(R.id.article_author)
        val crateDate: TextView = itemView.findViewById(R.id.article_crate_date)
        /**
         * This holds the last bound article, and reading it before bindTo throws
         * UninitializedPropertyAccessException.
         */
        lateinit var ocsArticle: OcsArticle
        fun bindTo(ocsArticle: OcsArticle) {
            this.ocsArticle = ocsArticle
            title.text = ocsArticle.title
            content.text = ocsArticle.summary
            // The author and date get fixed label prefixes, and createdate is shown as stored,
            // with no date formatting.
            author.text = "作者："+ocsArticle.username
            crateDate.text = "发布时间："+ocsArticle.createdate
        }

    }
}
