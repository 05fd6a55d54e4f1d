package otp

/** A screen that can send its one-time code again. */
interface OtpResendHandler {
    fun resendOtp()
}
