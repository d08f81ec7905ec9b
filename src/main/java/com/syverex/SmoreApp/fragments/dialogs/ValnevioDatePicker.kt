package com.syverex.SmoreApp.fragments.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import com.eltedex.flowstack.FlowDialogFragment
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import java.util.Calendar

/**
 * Implements a date picker. Allows years from [minimumYear] to [maximumYear]
 * with defaults from 1900 to the current year.
 *
 * @property minimumYear the oldest year offered.
 * @property maximumYear the youngest year offered.
 * @property listener the [DatePickerDialog.OnDateSetListener] provided to perform work upon date selection;
 * none in the instance the system creates again, which keeps only the years.
 * @constructor Creates a new [ValnevioDatePicker].
 */
class ValnevioDatePicker(
        @State private val minimumYear: Int = 1900,
        @State private val maximumYear: Int = Calendar.getInstance().get(Calendar.YEAR),
        val listener: DatePickerDialog.OnDateSetListener? = null
) : FlowDialogFragment() {

    //
    //   Methods
    //

    /**
     * @see [FlowDialogFragment.onCreateDialog]
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val calendar = Calendar.getInstance()
        // Opens on today's month and day but in maximumYear, so the first date shown is inside the
        // allowed range.
        val year = maximumYear
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Forwards the chosen date, then dismisses the fragment so it does not outlive the dialog.
        val dialog = DatePickerDialog(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar, { view, year, month, dayOfMonth ->
            listener?.onDateSet(view, year, month, dayOfMonth)
            dismiss()
        }, year, month, day)

        // Reuses the calendar after its month and day were read; set() leaves the time of day
        // unchanged.
        calendar.set(minimumYear, Calendar.JANUARY, 1)
        dialog.datePicker.minDate = calendar.timeInMillis

        // December 31 of maximumYear makes the whole final year selectable.
        calendar.set(maximumYear, Calendar.DECEMBER, 31)
        dialog.datePicker.maxDate = calendar.timeInMillis

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel)) { _, _ ->
            dismiss()
        }

        // Returns false so the back key still gets default handling after the fragment is
        // dismissed.
        dialog.setOnKeyListener { dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent ->
            if (i == KeyEvent.KEYCODE_BACK) {
                dismiss()
            }
            false
        }

        return dialog
    }

    /**
     * @see [FlowDialogFragment.onGoBack]
     */
    override fun onGoBack() {
        dismiss()
    }

    /**
     * @see [FlowDialogFragment.onCancel]
     */
    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the dialog also dismisses the fragment, as back and the negative button do.
        dismiss()
    }
}
