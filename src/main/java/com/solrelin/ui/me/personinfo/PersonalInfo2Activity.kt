/*
 * Lets the signed-in user view and edit their profile, backed by PersonalInfoModel, whose
 * userInfoLiveData holds the one user-info object the screen renders. Each editing path changes
 * that object in place and then assigns it back to the LiveData, so the observer redraws the whole
 * form: the gender, birthday and city pickers, the location lookup, and the results from the
 * profile and username screens. Location runs from a permission check, which the first observer
 * callback starts, to a network-provider fix, then a Geocoder lookup on a background thread, then
 * back to the UI thread to update the model. The title's operation button saves the form,
 * uploading the picked avatar together with the info when one exists.
 */
package com.solrelin.ui.me.personinfo

import com.solrelin.util.TextStyleUtil
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.dbflow5.isNullOrEmpty
import com.dbflow5.isNotNullOrEmpty
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.common.bean.JsonBean
import com.solrelin.common.util.CityUtils
import com.solrelin.data.entity.response.BindStatus
import com.solrelin.databinding.ActivityPersonalInfo2Binding
import com.solrelin.ui.dialog.AccountLimitDialog
import com.solrelin.ui.dialog.ChooseDialog
import com.solrelin.ui.dialog.TakePhotoDialog
import com.solrelin.ui.me.login.ForgetPasswordActivity
import com.solrelin.ui.me.pdorbindmobile.PdOrBindPhoneActivity
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger

import de.hdodenhof.circleimageview.CircleImageView

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements PermissionCallbacks so that EasyPermissions can report grant or deny results;
 * onRequestPermissionsResult forwards the system result to it.
 */
class PersonalInfo2Activity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    override fun getLayoutId() = R.layout.activity_personal_info_2

    override fun showError(errorMsg: String?, erroCode: String?) {
    }

    override fun detach() {
    }

    /**
     * Removes any registered location listener so the LocationManager stops calling into this
     * activity after it is destroyed; it stays null if requestLocation never ran.
     */
    override fun onDestroy() {
        locationListener?.let {
            (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(it)
        }
        super.onDestroy()
    }

    /**
     * Created lazily through NewInstanceFactory, which builds PersonalInfoModel with its
     * no-argument constructor; the ViewModel is scoped to this activity.
     */
    private val model by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(PersonalInfoModel::class.java)
    }

    /**
     * True only after a tap on the location icon that already had the permission; it lets the next
     * geocoded city replace a city that is already filled in, and is reset once that happens.
     */
    private var locating = false
    /**
     * Holds the current registration so it can be removed before the next request and in
     * onDestroy.
     */
    private var locationListener: LocationListener? = null
    /**
     * Local path of the avatar picked with request code 188; it stays null until then and decides
     * which save call the operation button makes.
     */
    private var avatarPath: String? = null


    override fun initData(savedInstanceState: Bundle?) {
        // The binding is attached to the view already set from getLayoutId. It must be assigned
        // before initUserInfo, because the userInfoData observer writes binding.userInfoAndBindStatus.
        binding =
            DataBindingUtil.bind(findViewById(R.id.root))!!
        setupTitle()
        initUserInfo()
        bindClickListeners()
    }

    /**
     * Assigned in initData; any access before that throws because it is lateinit.
     */
    lateinit var binding: ActivityPersonalInfo2Binding

    /**
     * 定位服务
     */
    private fun requestLocation() {
        // Removing the previous listener first keeps repeated requests from stacking
        // registrations. The request uses the network provider with no minimum time and a 500 m
        // minimum distance.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationListener?.let { locationManager.removeUpdates(it) }
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 500f, object :
            LocationListener {
            override fun onLocationChanged(location: Location?) {
                // Unregisters at the first fix, so each requestLocation call yields at most one
                // update.
                locationManager.removeUpdates(this)
                val geoCoder = Geocoder(this@PersonalInfo2Activity, Locale.getDefault())
                // Geocoder.getFromLocation blocks on I/O, so it runs on a plain thread; the result
                // is applied in runOnUiThread because views and LiveData.value must be touched on
                // the main thread. An IOException leaves list null, which makes address null.
                Thread {
                    var list: List<Address>? = null
                    try {
                        list = geoCoder.getFromLocation(location!!.latitude, location.longitude, 1)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    runOnUiThread {
                        val address = list?.firstOrNull()
                        Logger.logInfo(
                            "省份：${address?.adminArea} 城市：${address?.locality},经度：${location?.longitude} 纬度：${location?.latitude}"
                        )
                        // Joins province and locality, replacing a missing part with an empty
                        // string: adminArea "A" with a null locality gives "A". When no address
                        // was found, the previous city text is kept.
                        if (address != null) city = "${address.adminArea ?: ""}${address.locality ?: ""}"
                        // Stored as "longitude,latitude", longitude first.
                        this@PersonalInfo2Activity.location = "${location?.longitude},${location?.latitude}"

                        // If the user info has not loaded yet, the result is kept only in the city
                        // and location fields and is not pushed to the model.
                        if (model.userInfoLiveData.value != null) {
                            val data = model.userInfoLiveData.value!!
                            // 手动定位时，或尚未填写城市时，才用定位结果覆盖城市
                            if (address != null && (locating || data.snsUserInfo.city.isNullOrEmpty())) {
                                data.snsUserInfo.city = city
                                locating = false
                            }
                            // The coordinates are written even when the city is left alone;
                            // assigning the value back re-runs the observer.
                            data.snsUserInfo.location = this@PersonalInfo2Activity.location
                            model.userInfoLiveData.value = data
                        }
                    }
                }.start()
            }

            override fun onProviderDisabled(provider: String?) {
            }

            override fun onProviderEnabled(provider: String?) {
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            }
        }.also { locationListener = it })
    }

    private fun bindClickListeners() {

        findViewById<ImageView>(R.id.ivLocation).setOnClickListener {
            // Without the permission it asks with request code 112, and a later grant calls
            // requestLocation through onPermissionsGranted; locating is only set in the else
            // branch.
            if (!EasyPermissions.hasPermissions(this, ACCESS_FINE_LOCATION)) {
                CommonUtils.showToast(this, "请授权定位权限")
                EasyPermissions.requestPermissions(
                    this, "获取位置信息用于帮助选择城市",
                    112, ACCESS_FINE_LOCATION
                )
            } else {
                locating = true
                CommonUtils.showToast(this, "正在定位，稍候")
                requestLocation()
            }
        }


        findViewById<TextView>(R.id.tvResetPassword).setOnClickListener {
            startActivity(Intent(this, PdOrBindPhoneActivity::class.java).apply {
                putExtra("from", "forgetpassword")
            })

        }

        findViewById<TextView>(R.id.tvSex).setOnClickListener {
            showGenderPicker()
        }
        findViewById<TextView>(R.id.tvBirthday).setOnClickListener {
            showBirthdayPicker()
        }
        findViewById<TextView>(R.id.tvCity).setOnClickListener {
            showCityPicker()
        }
        // With no phone number on record it opens the bind-phone flow; otherwise it opens the
        // change-mobile flow.
        findViewById<TextView>(R.id.tvPhone).setOnClickListener {
            val phoneNum = model.userInfoLiveData.value?.snsUserInfo?.phoneNum
            if (phoneNum.isNullOrEmpty()) {
                startActivity(Intent(this, ForgetPasswordActivity::class.java).apply {
                    putExtra("type", ForgetPasswordActivity.Type.BIND_PHONE.value)
                })
            } else {
                startActivity(Intent(this, PdOrBindPhoneActivity::class.java).apply {
                    putExtra("from", "changemobile")
                })
            }

        }
        // Both child screens return their text under the "data" extra, which onActivityResult
        // matches by these request codes.
        findViewById<TextView>(R.id.tvProfile).setOnClickListener {
            startActivityForResult(
                Intent(this, EditProfileActivity::class.java),
                profileRequestCode
            )
        }
        findViewById<TextView>(R.id.tvUsername).setOnClickListener {
            startActivityForResult(
                Intent(this, EditUsernameActivity::class.java),
                usernameRequestCode
            )
        }

        findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener {
            TakePhotoDialog(this).show()
        }

        // Saves the form: with a picked avatar it uploads the avatar along with the info,
        // otherwise it sends the info alone.
        findViewById<TextView>(R.id.tv_opera).setOnClickListener {
            if (avatarPath.isNotNullOrEmpty())
                model.uploadAvatarAndUserInfo(avatarPath!!)
            else
                model.updateUserInfo(null)
        }

    }

    private fun setupTitle() {
        findViewById<TextView>(R.id.tv_title).apply {
            text = "编辑资料"
        }
        findViewById<TextView>(R.id.tv_opera).apply {
            visibility = View.VISIBLE
        }
    }

    private fun initUserInfo() {
        // Registers the observers, then asks the model to load the data.
        observeViewModel()
        model.getUserInfo()
    }

    private fun observeViewModel() {
        model.expiredLiveData.observe(this, Observer {
            if (it) {
                showLoginExpired("需要登录！")
            }
        })
        // Fires on every assignment to the value, including in-place edits from the pickers, so
        // the form is redrawn and the bind-button listeners are set again each time.
        // checkLocationPermission runs its body only on the first call.
        model.userInfoLiveData.observe(this, Observer {
            Logger.logInfo("个人信息数据来了")
            binding.userInfoAndBindStatus = it
            renderBindStatus(it.bindStatus)
            checkLocationPermission()
            if (it.snsUserInfo.phoneNum.isNotNullOrEmpty()) {
                findViewById<TextView>(R.id.tvPhone).text =
                    TextStyleUtil.maskPhoneNumber(it.snsUserInfo.phoneNum.toString())
            } else {
                // With no phone number, the reset-password entry is hidden.
                findViewById<TextView>(R.id.tvResetPassword).visibility = View.GONE
            }
            // Birthday and city are written only when non-empty, so an empty value leaves whatever
            // text the view already showed.
            if (it.snsUserInfo.birthday.isNotNullOrEmpty()) {

                findViewById<TextView>(R.id.tvBirthday).text = it.snsUserInfo.birthday
            }

            if (it.snsUserInfo.city.isNotNullOrEmpty()) {

                findViewById<TextView>(R.id.tvCity).text = it.snsUserInfo.city
            }


        })
    }

    /**
     * The click listeners capture this emission's status and are replaced on every emission. A
     * value of 2 offers unbinding through a confirmation dialog; any other value starts the login
     * to bind.
     */
    private fun renderBindStatus(status: BindStatus) {
        bindThirdPartyStatus(findViewById<TextView>(R.id.tvBindQQ), status.isBindqq)
        bindThirdPartyStatus(findViewById<TextView>(R.id.tvBindWX), status.isBindWx)
        findViewById<TextView>(R.id.tvBindQQ).setOnClickListener {
            if (status.isBindqq == 2) {
                ChooseDialog(this, "提示", "是否取消QQ绑定", "确定", "取消")
                { dialog, which ->
                    if (which == 1) dialog.dismiss()
                    else toUnbindQQ()
                }.show()
            } else
                model.loginWithQQ(this)
        }
        findViewById<TextView>(R.id.tvBindWX).setOnClickListener {
            if (status.isBindWx == 2) {
                ChooseDialog(this, "提示", "是否取消微信绑定", "确定", "取消")
                { dialog, which ->
                    if (which == 1) dialog.dismiss()
                    else toUnbindWX()
                }.show()

            } else
                model.loginWithWeixin(this)
        }
    }

    /**
     * The callback gets the server message; a message containing "唯一" shows AccountLimitDialog,
     * and any other message is shown as a toast.
     */
    private fun toUnbindWX() {
        model.unBindByWX {
            if (it != null && it.contains("唯一")) {
                AccountLimitDialog(this, callback = { c ->
                    c.dismiss()
                }).show()
            } else
                CommonUtils.showToast(this, it)
        }
    }

    private fun toUnbindQQ() {
        model.unbindBydQQ {
            if (it != null && it.contains("唯一")) {
                AccountLimitDialog(this, callback = { c ->
                    c.dismiss()
                }).show()
            } else
                CommonUtils.showToast(this, it)
        }
    }

    /**
     * Only RESULT_OK is handled. For the image picker (188) it takes the first selected item and
     * prefers the cropped path, then the plain path, then androidQToPath on Android Q and later
     * when the path is still empty; the avatar is only previewed here and is uploaded on save.
     * Profile and username edits change the object in place and assign it back to notify
     * observers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                val img = PictureSelector.obtainMultipleResult(data)[0]
                avatarPath = img.cutPath ?: img.path
                if (avatarPath.isNullOrEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    avatarPath = img.androidQToPath
                Glide.with(this).load(avatarPath).into(findViewById<CircleImageView>(R.id.ivAvatar))
            } else if (requestCode == profileRequestCode) {
                model.userInfoLiveData.value?.snsUserInfo?.profile =
                    data?.getStringExtra("data")
                model.userInfoLiveData.value = model.userInfoLiveData.value
            } else if (requestCode == usernameRequestCode) {
                model.userInfoLiveData.value?.snsUserInfo?.name =
                    data?.getStringExtra("data")
                model.userInfoLiveData.value = model.userInfoLiveData.value
            }
        }
    }

    private fun showGenderPicker() {
        val pvOptions = com.bigkoo.pickerview.builder.OptionsPickerBuilder(this@PersonalInfo2Activity, OnOptionsSelectListener { options1, option2, options3, v ->
            val userInfo = model.userInfoLiveData.value ?: return@OnOptionsSelectListener
            // 第三项“保密”对应 0
            userInfo.snsUserInfo.gender =
                if (options1 + 1 == 3) 0 else options1 + 1
            model.userInfoLiveData.value = userInfo
        }).setTextColorCenter(Color.parseColor("#333333"))
            .setTitleText("选择性别")
            .setBgColor(Color.parseColor("#FFFFFF"))
            .setTitleBgColor(Color.parseColor("#FAFAFA"))
            .setDividerColor(Color.parseColor("#EFEFEF"))
            .setTextColorOut(Color.parseColor("#AAAAAA"))
            .setLineSpacingMultiplier(2.5f)
            .setContentTextSize(19)
            .build<String>()
        pvOptions.setPicker(mutableListOf("男", "女", "保密"))
        pvOptions.show()
    }

    private fun showCityPicker() {
        // The city data loads on first open; the isEmpty check keeps a second call from appending
        // duplicates.
        if (cityNames.isEmpty()) loadCityData()
        var pvOptions = com.bigkoo.pickerview.builder.OptionsPickerBuilder(this) { options1, options2, options3, v ->
            val userInfo = model.userInfoLiveData.value ?: return@OptionsPickerBuilder
            // The indices are valid because loadCityData appends to provinceNames and cityNames in
            // the same loop pass, so both lists stay aligned.
            userInfo.snsUserInfo.city =
                "${provinceNames[options1]}${cityNames[options1][options2]}"
            model.userInfoLiveData.value = userInfo
        }
            .setTextColorCenter(Color.parseColor("#333333"))
            .setTitleText("选择城市")
            .setBgColor(Color.parseColor("#FFFFFF"))
            .setTitleBgColor(Color.parseColor("#FAFAFA"))
            .setDividerColor(Color.parseColor("#EFEFEF"))
            .setTextColorOut(Color.parseColor("#AAAAAA"))
            .setLineSpacingMultiplier(2.5f)
            .setContentTextSize(19)
            .build<String>()
        pvOptions.setPicker(provinceNames, cityNames)//二级选择器
        pvOptions.show()
    }


    /**
     * cityNames[i] holds the cities of provinceNames[i]; cityAreas[i][c] holds the districts of
     * city c in that province.
     */
    private var cityNames: MutableList<MutableList<String>> =
        ArrayList()//各省的城市名
    private var cityAreas: MutableList<MutableList<MutableList<String>>> =
        ArrayList()//各省各城市的区县名

    /**
     * Parses the province JSON into three index-aligned lists. A null province or city name throws
     * because of the non-null assertions.
     */
    private fun loadCityData() {
        val JsonData = CityUtils.getJson(this, "province.json")//读取省市区json数据
        val jsonBean = Gson2Json.instance.fromJsonList<JsonBean>(
            JsonData,
            object : TypeToken<List<JsonBean>>() {

            }.type
        )

        for (i in jsonBean.indices) {//遍历省份
            provinceNames.add(jsonBean[i].name!!)//添加省份

            val cityList = ArrayList<String>()//该省的城市列表（第二级）

            val province_AreaList =
                ArrayList<MutableList<String>>()//该省的所有地区列表（第三级）

            for (c in jsonBean[i].cityList.indices) {//遍历该省份的所有城市
                val cityName = jsonBean[i].cityList[c].name!!
                cityList.add(cityName)//添加城市

                val city_AreaList =
                    ArrayList<String>()//该城市的所有地区列表（第三级）
                city_AreaList.addAll(jsonBean[i].cityList[c].area)
                province_AreaList.add(city_AreaList)//添加该城市的地区数据
            }

            /**
             * 添加城市数据
             */
            cityNames.add(cityList)//添加该省所有城市数据

            /**
             * 添加地区数据
             */
            cityAreas.add(province_AreaList)//添加该省所有地区数据

        }

    }

    private fun showBirthdayPicker() {
        val pvTime = com.bigkoo.pickerview.builder.TimePickerBuilder(
            this, OnTimeSelectListener { date, v ->
                val sdf = SimpleDateFormat("yyyy-MM-dd")//设置日期格式
                // The TextView is updated even when the info is not loaded yet, but the model
                // changes only when it is.
                findViewById<TextView>(R.id.tvBirthday).text = sdf.format(date)
                val userInfo = model.userInfoLiveData.value ?: return@OnTimeSelectListener
                userInfo.snsUserInfo.birthday =
                    sdf.format(date)
                model.userInfoLiveData.value = userInfo
            }
        )
            .setTextColorCenter(Color.parseColor("#333333"))
            .setTitleText("选择生日")
            .setBgColor(Color.parseColor("#FFFFFF"))
            .setTitleBgColor(Color.parseColor("#FAFAFA"))
            .setDividerColor(Color.parseColor("#EFEFEF"))
            .setTextColorOut(Color.parseColor("#AAAAAA"))
            .isCyclic(false)
            .setLineSpacingMultiplier(2.0f)
            .setContentTextSize(19)
            .build()
        pvTime.show()
    }

    /**
     * Defaults used until a geocode succeeds.
     */
    private var location: String = "unknown"
    private var city: String = "点我选择"
    private var provinceNames: MutableList<String> = ArrayList()


    /**
     * Request codes for the profile and username screens; the image picker result uses the literal
     * 188.
     */
    private var profileRequestCode = 0x01
    private var usernameRequestCode = 0x02
    /**
     * Keeps the permission prompt and the automatic location request to once per activity
     * instance, even though the observer calls this on every emission.
     */
    private var locationPermissionRequested = false
    private fun checkLocationPermission() {
        if (locationPermissionRequested) return
        locationPermissionRequested = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!EasyPermissions.hasPermissions(this, ACCESS_FINE_LOCATION)) {
                EasyPermissions.requestPermissions(
                    this, "获取位置信息用于帮助选择城市",
                    112, ACCESS_FINE_LOCATION
                )
            } else
                requestLocation()

        }

    }

    /**
     * A denial only shows a toast; the city can still be picked by hand.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        CommonUtils.showToast(this, "用户禁止授权位置信息")
    }

    /**
     * Both permission requests use code 112 and requestCode is not checked, so any grant starts a
     * location request.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        requestLocation()
    }

    /**
     * This forwarding is what makes EasyPermissions call onPermissionsGranted or
     * onPermissionsDenied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

}
