/*
 * Shows books in a library list in one of two modes, chosen per item by isMyUnLock. An unlocked
 * book shows its cover, title and validity line. Any other book shows its product picture, name,
 * and either a price or a no-price marker. typeStyle is fixed for the whole adapter and only adds
 * the pen badges when it is 4. Every branch sets the number, no-price and validity views
 * explicitly, so a recycled row never keeps the previous book's state.
 */
package com.belvitia.lelstudent.adapter.lib

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.lib.ChildSkuList
import com.belvitia.lelstudent.utils.cache

import java.util.Collections

class LibraryFinAdapter(layoutResId: Int,
                        data: List<MyBook>?,
                        val typeStyle: Int=0) : BaseQuickAdapter<MyBook,BaseViewHolder>(layoutResId, data){

    override fun convert(helper: BaseViewHolder?, item: MyBook?) {

        // A null helper or item is skipped, leaving the row unbound.
        if (item!=null && helper !=null){
            val imageView = helper.getView<ImageView>(R.id.ivFinLibItemBook)

            //typeStyle为4时显示解锁标记和词典笔控件
            helper.setGone(R.id.iv_unlocked, typeStyle == 4 && item.penUnlocked)
            helper.setGone(R.id.tv_cidianbi, typeStyle == 4)


            //产品图片
            Glide.with(mContext)
                    .load(if (item.isMyUnLock) "${item?.bookCoverUrl.toString()}" else "${item?.productPic.toString()}")
                    .placeholder(R.mipmap.zhanweitu_book)
                    .error(R.mipmap.zhanweitu_book)
                    .cache()
                    .into(imageView)
            //产品名字
            helper.setText(R.id.tvFinLibItemName, if (item.isMyUnLock) "${item?.bookName}" else "${item?.productName}")

            // An unlocked book keeps only the text before the first space of validDate. A date
            // with no space, or an empty or null one, shows as an empty date.
            if (item.isMyUnLock) {
                //产品的过期时间
                var validDate = item?.validDate
                if (validDate.isNullOrEmpty()) {
                    validDate = ""
                } else {
                    if (validDate.contains(" ")) {
                        validDate = validDate.substring(0, validDate.indexOf(" "))
                    } else {
                        validDate = ""
                    }
                }
                // Price views are hidden and the validity line is shown. When bookVersion is 2,
                // the long-term-valid string replaces the end-date line.
                helper.setGone(R.id.llFinLibItemNumber, false)
                        .setGone(R.id.tvFinLibItemNoPrice, false)
                        .setGone(R.id.tvFinLibItemValid, true)
                        .setText(R.id.tvFinLibItemValid,
                                //bookVersion为2时显示长期有效
                                if (item?.bookVersion == 2) {
                                    mContext.getString(R.string.changqiyouxiao)
                                } else {
                                    mContext.getString(R.string.unlock_book_endtime) + "："+ validDate
                                }
                        )
            }else {
                //产品的价格
                val childSkuList: List<ChildSkuList>? = item.childSkuList
                // A price is shown only for sellType 1 with at least one child SKU, and everything
                // else falls to the no-price branch. After the price is set, an empty currency
                // string is shown as two spaces.
                if (item?.sellType == 1 && childSkuList != null && childSkuList!!.isNotEmpty()) {
                    //告诉显示产品的价格
                    helper.setGone(R.id.tvFinLibItemNoPrice, false)
                            .setGone(R.id.tvFinLibItemValid, false)
                    //显示产品价格的方法
                    if (childSkuList.size == 1) {
                        helper.setGone(R.id.llFinLibItemNumber, true)
                        // Prices are formatted to two decimals, so 9.9 shows as 9.90.
                        val format = String.format("%.2f", childSkuList[0].currentPrice)
                        helper.setText(R.id.tvFinLibItemNumber, format)
                    } else {
                        //价格区间
                        val list = ArrayList<Double>()
                        // All SKU prices are gathered to find the lowest and highest.
                        for (i in childSkuList) {
                            list.add(i.currentPrice)
                        }
                        val min = Collections.min(list)
                        val max = Collections.max(list)
                        // If min and max are equal, for example prices 12.5 and 12.5, a single
                        // 12.50 is shown. Differing prices such as 12.5, 30.0 and 20.0 show as
                        // 12.50 - 30.00.
                        if (min == max) {
                            val price = childSkuList[list.indexOf(min)].currentPrice
                            helper.setGone(R.id.llFinLibItemNumber, true)
                            val format = String.format("%.2f", price)
                            helper.setText(R.id.tvFinLibItemNumber, format)
                        } else {
                            // indexOf finds the first SKU holding each extreme, so these two
                            // prices equal min and max.
                            val minPrice = childSkuList[list.indexOf(min)].currentPrice
                            val maxPrice = childSkuList[list.indexOf(max)].currentPrice
                            var formatMin = String.format("%.2f", minPrice)
                            var formatMax = String.format("%.2f", maxPrice)
                            helper.setGone(R.id.llFinLibItemNumber, true)
                                    .setText(R.id.tvFinLibItemNumber, formatMin + " - " + formatMax)
                        }
                    }
                    //显示币种
                    helper.setText(R.id.tvFinLibItemCurrency,
                            if (item.currency.length == 0) {
                                "  "
                            } else {
                                "${item?.currency}"
                            })
                }else{
                    // With no sellable price, only the no-price marker stays visible.
                    helper.setGone(R.id.llFinLibItemNumber,false)
                            .setGone(R.id.tvFinLibItemNoPrice,true)
                            .setGone(R.id.tvFinLibItemValid,false)
                }
            }
        }
    }
}
