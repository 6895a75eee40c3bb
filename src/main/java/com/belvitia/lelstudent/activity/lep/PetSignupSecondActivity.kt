/*
 * Second step of the PTE Young Learners sign-up: shows the exam chosen on the first page (extra
 * "PetSigSecondData", an ExamList), takes the candidate's surname, name and photo, and after the
 * parent check submits the registration. The order the server creates goes on to
 * PetSignSuccessActivity, where it is paid.
 */
package com.belvitia.lelstudent.activity.lep

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.BackImageUrl
import com.belvitia.lelstudent.entity.lep.ExamList
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.GlideEngine
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.TimeUtils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.view.dialog.startVerification
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.constant.Type
import com.huantansheng.easyphotos.models.album.entity.Photo
import org.json.JSONObject

class PetSignupSecondActivity : BasisActivity() {

    private lateinit var petInfo: ExamList
    /** Local photo picked here; uploaded on submit, its web path then goes into petInfo.photo. */
    private var photoPath: String? = null

    override fun addLottieLoading(): Boolean = true

    override fun setlayoutResID(): Int = R.layout.activity_pet_signup_second

    override fun setActivity() {
        val info = intent.getParcelableExtra<ExamList>("PetSigSecondData")
        if (info == null) {
            finish()
            return
        }
        petInfo = info
        findViewById<TextView>(R.id.tvPetSecExam).text = listOf(
            info.examinationLevel, info.examinationCity, info.examinationCenter,
            info.examinationDate?.let { TimeUtils.getYMDHMSTime(it) }
        ).filter { !it.isNullOrBlank() }.joinToString("\n")
        findViewById<EditText>(R.id.etPetSecSurname).setText(info.surname)
        findViewById<EditText>(R.id.etPetSecName).setText(info.name)
        if (!info.photo.isNullOrBlank()) Glide.with(this).load(info.photo).into(findViewById<ImageView>(R.id.ivPetSecPhoto))
        for (id in intArrayOf(R.id.ivPetSecBack, R.id.ivPetSecPhoto, R.id.tvPetSecSubmit)) findViewById<View>(id).setOnClickListener(this)
    }

    override fun onClick(v: View, viewId: Int) {
        when (viewId) {
            R.id.ivPetSecBack -> finish()
            R.id.ivPetSecPhoto -> EasyPhotos.createAlbum(this, false, GlideEngine.getInstance()).filter(Type.image())
                .start(object : SelectCallback() {
                    override fun onResult(photos: ArrayList<Photo>, paths: ArrayList<String>, isOriginal: Boolean) {
                        photoPath = paths.firstOrNull() ?: return
                        Glide.with(this@PetSignupSecondActivity).load(photoPath).into(findViewById<ImageView>(R.id.ivPetSecPhoto))
                    }
                })
            R.id.tvPetSecSubmit -> submit()
        }
    }

    private fun submit() {
        val surname = findViewById<EditText>(R.id.etPetSecSurname).text.toString().trim()
        val name = findViewById<EditText>(R.id.etPetSecName).text.toString().trim()
        when {
            surname.isEmpty() -> toast("请填写考生姓氏")
            name.isEmpty() -> toast("请填写考生名字")
            photoPath == null && petInfo.photo.isNullOrBlank() -> toast("请上传考生照片")
            else -> startVerification {
                petInfo.surname = surname
                petInfo.name = name
                if (photoPath != null) uploadPhoto(photoPath!!) else save()
            }
        }
    }

    private fun uploadPhoto(path: String) {
        showLoading()
        lelCommonRequest.getInstance().upLoadInfo(lelConsts.UPLOAD_PET_PHOTO, path, object : lelCommonRequestCallback<List<BackImageUrl>>() {
            override fun onSuccess(t: List<BackImageUrl>?) {
                val web = t?.firstOrNull()?.webPath
                if (web.isNullOrBlank()) {
                    toast(getString(R.string.msg_data_error))
                    return
                }
                petInfo.photo = web
                photoPath = null
                save()
            }

            override fun onError(msg: String) = StringTUtils.requestBackLogShow(mContext, msg)
            override fun onFailures(e: Exception) = StringTUtils.requestBackLogShow(mContext, "请求超时")
            override fun onRequsetResultUI() = dismissLoading()
        })
    }

    private fun save() {
        val json = StringTUtils.OuterParametersToken(this).put("data", JSONObject(Gson().toJson(petInfo)))
        showLoading()
        lelCommonRequest.getInstance().upLoadData(json.toString(), lelConsts.PET_SIGNUP, "", requestTag, object : lelCommonRequestCallback<ExamList>() {
            override fun onSuccess(t: ExamList?) {
                startActivity(Intent(mContext, PetSignSuccessActivity::class.java).putExtra("petInfoToSuccess", t ?: petInfo))
                finish()
            }

            override fun onError(msg: String) = StringTUtils.requestBackLogShow(mContext, msg)
            override fun onFailures(e: Exception) = StringTUtils.requestBackLogShow(mContext, "请求超时")
            override fun onRequsetResultUI() = dismissLoading()
        })
    }
}
