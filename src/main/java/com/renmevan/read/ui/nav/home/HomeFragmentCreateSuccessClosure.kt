/*
 * Fills a banner from Int values, each passed to Glide's load(Int) and drawn into the holder's
 * ImageView. Loading is scoped to the holder's item view.
 */
package com.renmevan.read.ui.nav.home

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class HomeFragmentCreateSuccessClosure(list: List<Int>): BannerImageAdapter<Int>(list) {
    override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
        Glide.with(holder.itemView)
                .load(data)
                .into(holder.imageView)
    }

}
