/*
 * Holds one learning-module recommendation item (lesson, book, ear, video, word and topic data,
 * plus playback position, total, voice-playing and selection flags) and moves it between Android
 * components as a Parcelable, while also declaring Serializable. The private parcel constructor
 * reads values in exactly the order writeToParcel writes them. The nullable Long and MyBook are
 * each preceded by a 1/0 presence int, and each list is preceded by its size. CREATOR hands
 * parcels to that constructor, and intoLimit combines the item's free flag with the current user's
 * membership.
 */
package com.belvitia.lelstudent.entity.lep

import android.os.Parcel
import android.os.Parcelable
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.main.BannerInfo
import com.belvitia.lelstudent.entity.spark.SelectInterface
import java.io.Serializable

/**
 * 学习模块 数据bean
 */
data class LepMainLearnRecommendPojo(
    var audioUrl: String? = null,//音频
    var bookId: Long? = null,
    var bookInfo: MyBook? = null,//书本信息
    var lessonCode: String? = null, //课程code
    var dataId: Int = 0, //课程id
    var earCnName: String? = null,//中文ear
    var earEnName: String? = null,//英文ear
    var free: Int = 0, //是否免费 1免费
    var icon: String? = null, //图标
    var moduleCode: String? = null,
    var resourceName: String? = null, //课程名称
    var rotationList: ArrayList<String> = arrayListOf(), //播放列表
    var rotations: ArrayList<BannerInfo> = arrayListOf(),//单词
    var tagId: Int = 0, //课程标签id
    var tagName: String? = null, //课程标签名
    var tagTopicIds: String? = null, //topic ids
    var title: String? = null, //课程标签名
    var topicNames: ArrayList<String> = arrayListOf(), //话题名字
    var topicName: String? = null, //课程话题名
    var videoChnName: String? = null, //中文名字
    var videoEngName: String? = null, //英文名字
    var videoUrl: String? = null, //视频
    var wordAudioUrl: String? = null, //单词音频
    var wordChnName: String? = null,//中文单词
    var wordEngName: String? = null,//英文单词
    var wordImageUrl: String? = null,//单词图片
    var wordVideoUrl: String? = null,//单词视频
    var indexSecond: Int = 0,//增加当前播放的位置
    var total: Int = 0,//总数量
    var isPlayVoice: Boolean = false,//是否正在播放语音
    override var selected: Boolean = false
) : Parcelable, Serializable, SelectInterface {
    /**
     * 是否需要跳转到支付界面
     * @return false 不需要 true 需要
     */
    fun intoLimit(): Boolean {
        // True only when the item is not free and the user is not a member. If pUserInfo is null,
        // isMember evaluates to null, which is not 1, so the user counts as a non-member. Example:
        // free=0 with no user info gives true; free=1 gives false whatever the membership.
        return (free != 1 && MyApplication.instance.pUserInfo?.isMember != 1)
    }

    /**
     * Arguments follow the primary constructor's parameter order and must match writeToParcel
     * field by field. A field added or moved in one place but not the other shifts every later
     * read. The final two ints become isPlayVoice and selected.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) {
            parcel.readLong()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            // MyBook reads its own fields from this same parcel, so its write and read must
            // consume the same values for the reads after it to line up.
            MyBook.CREATOR.createFromParcel(parcel)//图书信息
        } else {
            null
        },
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        arrayListOf<String>().apply {
            // The leading int is the rotationList size written by writeToParcel; exactly that many
            // strings are then read.
            repeat(times = parcel.readInt()) {
                // elements are kept as read, null included
                (this as ArrayList<String?>).add(parcel.readString())
            }
        },
        arrayListOf<BannerInfo>().apply {
            // Each banner comes back through Java serialization, matching writeSerializable on the
            // writing side.
            repeat(times = parcel.readInt()) {
                (this as ArrayList<BannerInfo?>).add(parcel.readSerializable() as BannerInfo?)
            }
        },
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        arrayListOf<String>().apply {
            // topicNames uses the same size-then-strings layout as rotationList.
            repeat(times = parcel.readInt()) {
                (this as ArrayList<String?>).add(parcel.readString())
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {}

    /**
     * Values are written in the order the parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioUrl)
        parcel.apply {
            // Writes 1 and then the value, or only 0 when bookId is null.
            bookId?.let {
                writeInt(1)
                writeLong(it)
            } ?: run {
                writeInt(0)
            }
        }
        parcel.apply {
            bookInfo?.let {
                writeInt(1)
                // The book's fields are written inline rather than as a separate parcelable, which
                // is why the reader calls MyBook.CREATOR directly.
                it.writeToParcel(parcel, 0)//图书信息
            } ?: run {
                writeInt(0)
            }
        }
        parcel.writeString(lessonCode)
        parcel.writeInt(dataId)
        parcel.writeString(earCnName)
        parcel.writeString(earEnName)
        parcel.writeInt(free)
        parcel.writeString(icon)
        parcel.writeString(moduleCode)
        parcel.writeString(resourceName)
        // The size goes first so the reader knows how many strings to read.
        parcel.writeInt(rotationList.size)
        rotationList.forEach {
            parcel.writeString(it)
        }
        parcel.writeInt(rotations.size)
        rotations.forEach {
            parcel.writeSerializable(it)
        }
        parcel.writeInt(tagId)
        parcel.writeString(tagName)
        parcel.writeString(tagTopicIds)
        parcel.writeString(title)
        parcel.writeInt(topicNames.size)
        topicNames.forEach {
            parcel.writeString(it)
        }
        parcel.writeString(topicName)
        parcel.writeString(videoChnName)
        parcel.writeString(videoEngName)
        parcel.writeString(videoUrl)
        parcel.writeString(wordAudioUrl)
        parcel.writeString(wordChnName)
        parcel.writeString(wordEngName)
        parcel.writeString(wordImageUrl)
        parcel.writeString(wordVideoUrl)
        parcel.writeInt(indexSecond)
        parcel.writeInt(total)
        // Booleans travel as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isPlayVoice) {
            1
        } else {
            0
        })
        parcel.writeInt(if (selected) {
            1
        } else {
            0
        })
    }

    /**
     * 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LepMainLearnRecommendPojo> {
        override fun createFromParcel(parcel: Parcel): LepMainLearnRecommendPojo {
            return LepMainLearnRecommendPojo(parcel)
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<LepMainLearnRecommendPojo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LepMainLearnRecommendPojo> = Creator()
    }
}
