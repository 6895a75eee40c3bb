/*
 * Parental gate in front of purchases, scanning, customer service and the like: the adult must
 * answer a sum of two 2-digit numbers; the right answer closes the dialog and calls onPass.
 */
package com.belvitia.lelstudent.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.belvitia.lelstudent.R
import kotlin.random.Random

class VerificationDialog(context: Context, private val listener: PassListener) : Dialog(context, R.style.dialog) {

    interface PassListener {
        fun onPass()
    }

    /**
     * Holds the sum for the question now shown; newQuestion replaces it, so only the latest
     * question's answer is accepted.
     */
    private var answer = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_verification)
        val etAnswer = findViewById<EditText>(R.id.etVerificationAnswer)!!
        // This runs after setContentView because newQuestion looks up the question view, which
        // would be null before the layout is set.
        newQuestion()
        findViewById<TextView>(R.id.ivVerificationClose)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvVerificationSubmit)!!.setOnClickListener {
            // The check compares strings, not numbers: input "71" matches an answer of 71, but
            // "071" does not. Surrounding spaces are trimmed first.
            if (etAnswer.text.toString().trim() == answer.toString()) {
                // The dialog is closed before onPass runs.
                dismiss()
                listener.onPass()
            } else {
                Toast.makeText(context, "答案不正确，请重试", Toast.LENGTH_SHORT).show()
                // A wrong answer clears the field and draws a new pair of numbers, so the old sum
                // is no longer accepted.
                etAnswer.setText("")
                newQuestion()
            }
        }
    }

    private fun newQuestion() {
        // The upper bound of nextInt is exclusive, so a is 11 to 59 and b is 11 to 39, and the
        // answer lies between 22 and 98; for example, 34 + 25 expects 59.
        val a = Random.nextInt(11, 60)
        val b = Random.nextInt(11, 40)
        answer = a + b
        findViewById<TextView>(R.id.tvVerificationQuestion)!!.text = "$a + $b = ?"
    }
}

fun Context.startVerification(listener: VerificationDialog.PassListener) = VerificationDialog(this, listener).show()

fun Context.startVerification(block: () -> Unit) = startVerification(object : VerificationDialog.PassListener {
    override fun onPass() = block()
})

/**
 * The Kotlin extension above compiles to the same static signature, startVerification(Context,
 * PassListener). The JvmName gives this overload a different name so the two do not clash.
 */
@JvmName("startVerificationFor")
fun startVerification(context: Context, listener: VerificationDialog.PassListener) = context.startVerification(listener)
