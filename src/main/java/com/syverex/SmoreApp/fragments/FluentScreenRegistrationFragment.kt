/*
 * Collects a user's registration details from a form, checks them, and on success stores them
 * encrypted before moving on to the offer screen. onViewCreated sets up the date picker and the
 * two spinners. Their listeners write the user's picks into the selected* fields, while the text
 * fields are read directly from the binding. Pressing continue runs performChecks, where each
 * check sets or clears an error icon on its own field. Then collectInformation builds an
 * '&'-prefixed query string from the same fields. That string is built only after every check has
 * passed, so its phone slicing can count on exactly ten digits.
 */
package com.syverex.SmoreApp.fragments

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.util.PatternsCompat
import java.net.URLEncoder
import com.eltedex.flowstack.FlowFragment
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.FluentOfferActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.FluentRegistrationScreenBinding
import com.syverex.SmoreApp.fragments.dialogs.ValnevioDatePicker
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.SecurityHelper
import java.util.Calendar

/**
 * Cache key under which the encrypted registration string is saved.
 */
const val FLUENT_INFO = "fluent_info"

open class FluentScreenRegistrationFragment : FlowFragment() {
    /**
     * Set only by the gender spinner's listener, and null until the user picks a gender, which
     * checkGender treats as missing.
     */
    private var selectedGender: Char? = null
    /**
     * The three date parts stay 0 until the date picker reports a choice, so checkBirthDate fails
     * on a date field the user never touched.
     */
    private var selectedYear :Int = 0
    private var selectedMonth :Int = 0
    private var selectedDay :Int = 0
    /**
     * Holds the spinner entry exactly as shown, and stays null until an entry other than the
     * placeholder is picked.
     */
    private var selectedState :String? = null
    lateinit var _layoutBinding: FluentRegistrationScreenBinding
    /**
     * Assigned once in onViewCreated, so the check methods below can only run after the view has
     * been created.
     */
    lateinit var errorDrawable: Drawable
    val layoutBinding get() = _layoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _layoutBinding = FluentRegistrationScreenBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bounds are set here because setCompoundDrawables draws a drawable at the bounds it
        // already has; without them the error icon would not appear.
        errorDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_error)!!
        errorDrawable.setBounds(0, 0, errorDrawable.intrinsicWidth, errorDrawable.intrinsicHeight)

        prepareDateOfBirth()
        prepareGenderSpinner()
        prepareStateSpinner()

        layoutBinding.continueBtn.setOnClickListener {
            // The encrypted save happens before openFluent, so the data is already in the cache
            // when the offer screen starts.
            if (performChecks()) {
                SecurityHelper.encryptAndSaveInCache(Smore.getInstance(), collectInformation(),
                    FLUENT_INFO)
                openFluent()
            } else
                CommonTools.getInstance()
                    .showErrorSnackBar(getString(R.string.error_fluent_registration))
        }
    }

    private fun performChecks(): Boolean {
        // Each check is joined with `and` rather than `&&`, so every check runs even after one
        // fails, and every field gets its error icon set or cleared in one pass.
        var allChecksPassed = true

        allChecksPassed = allChecksPassed and checkGender(selectedGender)
        allChecksPassed =
            allChecksPassed and checkBirthDate(selectedYear, selectedMonth, selectedDay)
        allChecksPassed = allChecksPassed and checkState(
            selectedState,
            requireContext().resources.getStringArray(R.array.us_states).toList()
        )
        allChecksPassed =
            allChecksPassed and checkEmail(layoutBinding.editEmailAddress.text.toString())
        allChecksPassed = allChecksPassed and checkName(layoutBinding.editFirstName.text.toString())
        allChecksPassed =
            allChecksPassed and checkLastName(layoutBinding.editLastName.text.toString())
        allChecksPassed = allChecksPassed and
                checkPhone(getPhoneNumbersOnly(layoutBinding.editPhone.text.toString()))
        allChecksPassed =
            allChecksPassed and checkAddress(layoutBinding.editAddress1.text.toString())
        allChecksPassed = allChecksPassed and checkCity(layoutBinding.editCity.text.toString())
        allChecksPassed =
            allChecksPassed and checkZipCode(layoutBinding.editZipCode.text.toString())

        return allChecksPassed
    }

    /**
     * genderSpinner.selectedView is the TextView returned by getArrayAdapter's getView, which is
     * why the cast below holds.
     */
    private fun checkGender(selectedGender: Char?): Boolean {
        var validCheckPassed = true
        if (selectedGender != null) {
            setTextViewErrorImage(layoutBinding.genderSpinner.selectedView as TextView, null)
        } else {
            validCheckPassed = false
            setTextViewErrorImage(layoutBinding.genderSpinner.selectedView as TextView,
                errorDrawable)
        }
        return validCheckPassed
    }

    fun checkBirthDate(year: Int, month: Int, day: Int): Boolean {
        var validCheckPassed = true
        // The year must lie from 1920 to the current year, the month from 1 to 12, and the day
        // from 1 to 366; for example, year 2000, month 13, day 5 fails on the month.
        if (year !in 1920..Calendar.getInstance()
                .get(Calendar.YEAR) || month !in 1..12 || day !in 1..366
        ) {
            validCheckPassed = false
            setTextViewErrorImage(layoutBinding.editDateOfBirth, errorDrawable)
        } else
            setTextViewErrorImage(layoutBinding.editDateOfBirth, null)

        return validCheckPassed
    }

    fun checkState(state: String?, states: List<String>): Boolean {
        var validCheckPassed = true
        // Checking membership in us_states rejects the placeholder that prepareStateSpinner adds
        // at index 0, so a spinner still showing the placeholder fails.
        if ((state == null) || state.isBlank() || !states.contains(state)) {
            validCheckPassed = false
            setTextViewErrorImage(layoutBinding.stateSpinner.selectedView as TextView,
                errorDrawable)
        } else
            setTextViewErrorImage(layoutBinding.stateSpinner.selectedView as TextView, null)

        return validCheckPassed
    }

    fun checkEmail(email: String): Boolean {
        var validCheckPassed = true
        if (email.isBlank() || !PatternsCompat.EMAIL_ADDRESS.matcher(email)
                .matches() || email.contains("+")
        ) {
            validCheckPassed = false
            setTextViewErrorImage(layoutBinding.editEmailAddress, errorDrawable)
        } else
            setTextViewErrorImage(layoutBinding.editEmailAddress, null)

        return validCheckPassed
    }

    fun checkName(name: String): Boolean {
        var validCheckPassed = true
        if (name.isBlank()) {
            validCheckPassed = false
            setTextViewErrorImage(layoutBinding.editFirstName, errorDrawable)
        } else
            setTextViewErrorImage(layoutBinding.editFirstName, null)

        return validCheckPassed
    }

    fun checkLastName(lastName: String): Boolean {
        var validCheckPassed = true
        if (lastName.isBlank()) {
            validCheckPassed = false
            setTextViewErrorImage(layoutBinding.editLastName, errorDrawable)
        } else
            setTextViewErrorImage(layoutBinding.editLastName, null)

        return validCheckPassed
    }

    fun checkPhone(phoneNumber: String): Boolean {
        var validCheckPassed = true
        // The caller passes digits only from getPhoneNumbersOnly, so "(555) 123-4567" becomes
        // "5551234567" and passes with ten digits, while an eleven-digit number starting with 1
        // fails.
        if (phoneNumber.isBlank() || !phoneNumber.all { Character.isDigit(it) } || phoneNumber.length != 10) {
            validCheckPassed = false
            setTextViewErrorImage(layoutBinding.editPhone, errorDrawable)
        } else
            setTextViewErrorImage(layoutBinding.editPhone, null)

        return validCheckPassed
    }

    fun checkAddress(address: String): Boolean {
        var validCheckPassed = true
        if (address.isBlank()) {
            validCheckPassed = false
            setTextViewErrorImage(layoutBinding.editAddress1, errorDrawable)
        } else
            setTextViewErrorImage(layoutBinding.editAddress1, null)

        return validCheckPassed
    }

    fun checkCity(city: String): Boolean {
        var validCheckPassed = true
        if (city.isBlank()) {
            validCheckPassed = false
            setTextViewErrorImage(layoutBinding.editCity, errorDrawable)
        } else
            setTextViewErrorImage(layoutBinding.editCity, null)

        return validCheckPassed
    }

    fun checkZipCode(zipCode: String): Boolean {
        var validCheckPassed = true
        // The raw field text is checked, so "12345" passes, but "12345-6789" or " 12345" fails.
        if (zipCode.isBlank() || !zipCode.all { Character.isDigit(it) } || zipCode.length != 5) {
            validCheckPassed = false
            setTextViewErrorImage(layoutBinding.editZipCode, errorDrawable)
        } else
            setTextViewErrorImage(layoutBinding.editZipCode, null)

        return validCheckPassed
    }

    /*

    ET - email
    ET - first name
    ET - last name
    gender - char (M, F, O)
    DOB - 3 digits, month, day, year
    phone - 3 digits, prefix
    ET - address 1
    ET - address 2
    ET - city
    State - state
    ET - zip code

    */

    private fun collectInformation() : String {
        val emailAddress = bakeString(layoutBinding.editEmailAddress.text.toString())
        val firstName = bakeString(layoutBinding.editFirstName.text.toString())
        val lastName = bakeString(layoutBinding.editLastName.text.toString())
        val gender = selectedGender
        // The month is already one-based here, because the date picker callback stores it plus
        // one.
        val dobMonth = selectedMonth
        val dobDay = selectedDay
        val dobYear = selectedYear
        // The ranges 0..3, 3..6 and 6..10 split "5551234567" into "555", "123" and "4567". They
        // rely on the ten digits that checkPhone required.
        val phoneCode = getPhoneNumbersOnly(layoutBinding.editPhone.text.toString()).substring(0,3)
        val phonePrefix = getPhoneNumbersOnly(layoutBinding.editPhone.text.toString()).substring(3,6)
        val phoneSuffix = getPhoneNumbersOnly(layoutBinding.editPhone.text.toString()).substring(6,10)
        val address1 = bakeString(layoutBinding.editAddress1.text.toString())
        val address2 = bakeString(layoutBinding.editAddress2.text.toString())
        val city = bakeString(layoutBinding.editCity.text.toString())
        val state = selectedState
        // zippost takes the field text as typed. telephone keeps any punctuation, encoded,
        // while the three phone parts above are digits only.
        val zipCode = layoutBinding.editZipCode.text
        val phone = bakeString(layoutBinding.editPhone.text.toString())

        // The result starts with '&'. Typed text values go through bakeString, which form-encodes
        // them and turns spaces into '+'.
        return "&email=$emailAddress&firstname=$firstName&lastname=$lastName&gender=$gender&" +
                "dobmonth=$dobMonth&dobday=$dobDay&dobyear=$dobYear&phonecode=" +
                "$phoneCode&phoneprefix=$phonePrefix&phonesuffix=$phoneSuffix&address1=$address1&" +
                "address2=$address2&city=$city&state=$state&zippost=$zipCode&telephone=$phone"
    }

    private fun bakeString(token: String) : String {
        // The trimmed text is form-encoded, so " New York " becomes "New+York".
        return URLEncoder.encode(token.trim(), "UTF-8")
    }

    private fun prepareDateOfBirth() {
        // The picker is given 1920 and the current year minus 20. Its callback stores the chosen
        // date and shows it as month/day/year, for example 3/7/1990.
        val dateDialog = ValnevioDatePicker(1920,
            (Calendar.getInstance()[Calendar.YEAR] - 20)
        ) { _, year, month, day ->
            layoutBinding.editDateOfBirth.apply {
                selectedYear = year
                // The callback's month is stored plus one, so 0 is kept as 1, which matches the
                // 1..12 range checkBirthDate expects.
                selectedMonth = month + 1
                selectedDay = day
                text = SpannableStringBuilder("$selectedMonth/$selectedDay/$selectedYear")
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        layoutBinding.editDateOfBirth.setOnClickListener {
            FlowStack.goTo(dateDialog)
        }
    }

    private fun prepareGenderSpinner() {
        // Index 0 is a placeholder that the listener skips, so only indexes 1 to 3 reach the
        // mapping below, and "Other" maps to 'O' through the else branch.
        val genders = listOf<String>("Select gender", "Male", "Female", "Other")

        layoutBinding.genderSpinner.adapter = getArrayAdapter(genders)
        layoutBinding.genderSpinner.onItemSelectedListener =
            provideAVWithItemSelectionFunctionality(object : ISelectItem {
                override fun onItemSelected(position: Int) {
                    selectedGender =
                        when (genders[position]) {
                            "Male" -> 'M'
                            "Female" -> 'F'
                            else -> 'O'
                        }
                }

            })
    }

    private fun prepareStateSpinner() {
        // A mutable copy is needed to insert the placeholder at index 0. That shift makes spinner
        // positions line up with this list, not with us_states.
        var usStatesArray = requireContext().resources.getStringArray(R.array.us_states).toMutableList()
        usStatesArray.add(0, getString(R.string.state))

        layoutBinding.stateSpinner.adapter = getArrayAdapter(usStatesArray)
        layoutBinding.stateSpinner.onItemSelectedListener =
            provideAVWithItemSelectionFunctionality(object : ISelectItem {
                override fun onItemSelected(position: Int) {
                    // Reads from the list that includes the placeholder, so position 1 gives the
                    // first entry of us_states.
                    selectedState = usStatesArray[position]
                }
            })
    }

    private fun getArrayAdapter(array: List<String>): ArrayAdapter<String> {
        // Position 0 of every list passed in is treated as a placeholder: it is greyed in getView
        // and disabled in the dropdown through isEnabled.
        return object: ArrayAdapter<String>(requireContext(), R.layout.simple_spinner_item, array) {

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val tv = super.getView(position, convertView, parent) as TextView
                return changeTextColor(tv, position)
            }

            // Greys out the placeholder item at position 0
            fun changeTextColor(tv: TextView, position: Int): TextView {
                if (position == 0) {
                    tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_shade_4))
                }
                return tv
            }

            override fun isEnabled(position: Int): Boolean {
                return !(position == 0)
            }

        }.also { adapter ->
            adapter.setDropDownViewResource(R.layout.simple_valnevio_spinner_dropdown_item)
        }
    }

    private fun provideAVWithItemSelectionFunctionality(item: ISelectItem): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A spinner reports its starting position 0 when first laid out. Returning here
                // leaves the selected value unchanged, so it stays null until the user makes a
                // real pick.
                if (position == 0) return
                item.onItemSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
    }

    private fun openFluent() {
        // This fragment is popped from the flow stack first, and the offer activity is then
        // started from FlowStack's activity.
        FlowStack.goBack()
        val intent = Intent(requireActivity(), FluentOfferActivity::class.java)
        FlowStack.getActivity().startActivity(intent)
    }

    open fun setTextViewErrorImage(textView: TextView, drawable: Drawable?) {
        // The drawable is placed in the end (right) slot only, and passing null removes an earlier
        // error icon.
        textView.setCompoundDrawables(null, null, drawable, null)
        textView.compoundDrawablePadding = 12
    }

    /**
     * Removes every non-digit, so "(555) 123-4567" gives "5551234567" and an empty field gives "".
     */
    fun getPhoneNumbersOnly(str: String) = str.replace("\\D".toRegex(),"")

    interface ISelectItem {
        fun onItemSelected(position: Int)
    }
}
