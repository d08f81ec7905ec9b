/*
 * Runs a timed head-movement check with the front camera before letting a gift-card redemption go
 * ahead. Once camera permission is granted, openCamera binds a preview and an ImageAnalysis use
 * case, and each frame is passed to FaceAnalyzer. FaceAnalyzer runs ML Kit face detection and
 * moves through a step sequence kept in the fragment's shared fields. First it waits for exactly
 * one face, then for a random series of distinct head poses, with the number of poses taken from
 * remote config. A per-second Timer counts down in parallel and reports failure at zero, and
 * whichever outcome comes first tears down the camera and shows the result panel. A success
 * additionally triggers the redeem presenter and callback after a fixed delay.
 */
package com.syverex.SmoreApp.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.eltedex.flowstack.FlowStack
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.databinding.FaceDetectionLayoutBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.redeeming.giftcards.RedeemNgcGiftCardPresenter

import java.util.Arrays
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadLocalRandom

import kotlin.concurrent.schedule

import timber.log.Timber

/**
 * Both constructor values are optional and are only read by startFinishTimer, so without them a
 * successful scan just shows the success panel.
 */
class FaceDetectionFragment(
    var redeemPresenter: RedeemNgcGiftCardPresenter? = null,
    var redeemCallback: (() -> Unit)? = null
) : SmoreFragment() {

    /**
     * Assigned in onCreateView; every other method reads it through layoutBinding, so none may run
     * before the view is inflated.
     */
    private lateinit var _layoutBinding: FaceDetectionLayoutBinding
    private val layoutBinding
        get() = _layoutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The close button counts as a cancel: it removes the fragment, and onDestroy then
        // releases the camera thread and timers.
        _layoutBinding = FaceDetectionLayoutBinding.inflate(inflater, container, false)
        layoutBinding.closeCameraSign.setOnClickListener {
            closeFragment()
            FirebaseEvents.sendFaceDetectionCanceled()
        }

        // Must exist before onViewCreated calls openCamera and before onDestroy shuts it down;
        // FaceAnalyzer runs on this single thread, so frames are analysed one at a time.
        cameraExecutor = Executors.newSingleThreadExecutor()

        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If permission is already held the camera starts at once; otherwise the explanation
        // dialog decides between requesting it and closing.
        if (hasCameraPermission())
            openCamera() else openExplanationDialog()

        // onDestroy shows the bottom navigation again.
        mainActivity.hideBottomNavigationView()
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED


    /**
     * Steps other than FACE and FINISHED are drawn at random from arrayOfPossibleDetectionSteps;
     * FACE is the start state and FINISHED means the next single-face frame reports success.
     */
    enum class DetectionStep {
        FACE, TILT_LEFT, TILT_RIGHT, LEFT_SIDE, RIGHT_SIDE, UP, DOWN, FINISHED
    }

    /**
     * The dialog is pushed through FlowStack, and its answer arrives later through
     * dialogObservable.
     */
    private fun openExplanationDialog() {
        val permissionDialog: FaceDetectionInfoDialog = FaceDetectionInfoDialog().also {
            it.isForCameraPermissionDialog = true
        }

        FlowStack.goTo(permissionDialog)

        // Observed with the activity as lifecycle owner. A true value leads to the system
        // permission prompt, and any other value, including null, closes the fragment.
        permissionDialog.dialogObservable.observe(requireActivity(), Observer {
            if (it == true) askForCameraPermission() else closeFragment()
        })
    }

    private fun askForCameraPermission() {
        requestPermissions(
            REQUIRED_PERMISSIONS,
            REQUEST_CODE_PERMISSION_CAMERA
        )
    }

    /**
     * The result is matched by comparing the permission array with REQUIRED_PERMISSIONS, not by
     * request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (Arrays.equals(permissions, REQUIRED_PERMISSIONS))
            // The real permission state is checked again here, so a denial shows the failure panel
            // with the permission text instead of opening the camera.
            if (hasCameraPermission()) {
                FirebaseEvents.sendFaceDetectionCameraAllowed()
                openCamera()
            } else
                showPermissionDeniedDialog()

    }

    private fun openCamera() {
        // The provider future completes asynchronously; its listener runs on the main executor, so
        // the view and surface provider are touched on the UI thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        cameraProviderFuture.addListener({
            // Used to bind the lifecycle of cameras to the lifecycle owner
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

            // Preview
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(layoutBinding.cameraPreview.createSurfaceProvider())

            // Bound to the lifecycle together with preview and analysis.
            imageCapture = ImageCapture.Builder().build()

            val imageAnalyzer = ImageAnalysis.Builder().build()
                .also {
                    // The FaceAnalyzer is built, and its countdown started, only when the provider
                    // becomes ready.
                    it.setAnalyzer(
                        cameraExecutor,
                        FaceAnalyzer { isSuccessful, face ->
                            cameraProvider?.unbindAll()
                            cameraExecutor.shutdown()
                            timer.cancel()
                            showScanResultsDialog(isSuccessful)
                            sendFirebaseEventOnScanCompletion(isSuccessful)
                        }
                    )
                }

            // Select front camera
            val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

            // Because binding uses this fragment as lifecycle owner, CameraX stops the camera when
            // the fragment is destroyed; a binding error is only logged, and the countdown still
            // runs to failure.
            try {
                // Unbind use cases before rebinding
                cameraProvider.unbindAll()

                // Bind use cases to camera
                cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture, imageAnalyzer
                )

            } catch (exc: Exception) {
                Timber.e(exc, "%sUse case binding failed", TAG)
            }
        }, ContextCompat.getMainExecutor(requireContext()))

        // Called right after the listener is registered, so the hint starts pulsing before the
        // camera is bound.
        startPulseAnimation()
    }

    private fun startPulseAnimation() {
        // Under the test flag the hint stays hidden and no animation runs.
        if (Smore.sIsTest) {
            return
        }
        layoutBinding.scanningHintTextview.visibility = View.VISIBLE
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        // Fades from 0 to 1 over 1000 ms and then reverses without end, so one full fade in and
        // out takes 2 seconds; hideCameraViews clears it.
        anim.duration = 1000
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = Animation.INFINITE
        layoutBinding.scanningHintTextview.startAnimation(anim)
    }

    /**
     * Does nothing if the fragment is no longer attached to a FragmentManager.
     */
    private fun closeFragment() {
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    /**
     * Stops the analysis thread and both timers; cancel discards pending tasks and purge removes
     * them from the queue. A task already running may still finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
        timer.cancel()
        // Shutting down an executor that the analyzer listener already stopped has no further
        // effect.
        timer.purge()
        finishTimer.cancel()
        finishTimer.purge()
        FirebaseEvents.sendFaceDetectionFinished()
        mainActivity.showBottomNavigationView()
    }

    /**
     * The animation is cleared as well, because a running animation on a GONE view would keep
     * running.
     */
    private fun hideCameraViews() {
        setVisibilityToCameraViews(View.GONE)
        layoutBinding.scanningHintTextview.clearAnimation()
    }

    private fun showCameraViews() {
        setVisibilityToCameraViews(View.VISIBLE)
    }

    /**
     * scanningDialog is not in this list; it is shown separately by showScanResultsDialog.
     */
    private fun setVisibilityToCameraViews(visibility: Int) {
        layoutBinding.apply {
            cameraPreview.visibility = visibility
            faceDetectHintTextview.visibility = visibility
            closeCameraSign.visibility = visibility
            faceRectangle.visibility = visibility
            faceShapeImage.visibility = visibility
            scanningHintTextview.visibility = visibility
            detectionTimeLeftText.visibility = visibility
        }
    }

    /**
     * Called on the main thread, either from the analyzer listener or through
     * showPermissionDeniedDialog. It swaps the camera views for the result panel and picks texts
     * and icon by outcome.
     */
    internal fun showScanResultsDialog(isSuccessful: Boolean) {
        hideCameraViews()

        layoutBinding.scanningDialog.root.visibility = View.VISIBLE
        layoutBinding.scanningDialog.dialogFaceDetectionHeading.text = getString(
            if (isSuccessful) R.string.successful_face_detection else R.string.unsuccessful_face_detection
        )

        layoutBinding.scanningDialog.dialogFaceDetectionText.text = getString(
            if (isSuccessful) R.string.successful_face_detection_explanation else R.string.unsuccessful_face_detection_explanation
        )
        layoutBinding.scanningDialog.messageSign.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (isSuccessful) R.drawable.ic_success_ticket else R.drawable.ic_failure_cross
            )
        )

        // After a success the user cannot close the panel by hand; the finish timer takes over.
        // After a failure, Continue closes the fragment.
        layoutBinding.scanningDialog.dialogFaceDetectionResultContinueButton.visibility = if (isSuccessful) View.GONE else View.VISIBLE

        if (isSuccessful) {
            startFinishTimer()
        }

        layoutBinding.scanningDialog.dialogFaceDetectionResultContinueButton.setOnClickListener {
            closeFragment()
        }
    }

    /**
     * Reports exactly one of the two outcome events for each result.
     */
    fun sendFirebaseEventOnScanCompletion(isSuccessful: Boolean) {
        if (isSuccessful) FirebaseEvents.sendFaceDetectionSucceeded() else FirebaseEvents.sendFaceDetectionFailed()
    }

    /**
     * The task runs 3000 ms later on finishTimer's own background thread, not on the UI thread, so
     * whatever the presenter and callback do must be safe to call from there.
     */
    private fun startFinishTimer() {
        finishTimer.schedule(object : TimerTask() {
            override fun run() {
                redeemPresenter?.redeemFromFaceDetection(mainActivity)
                redeemCallback?.invoke()
            }
        }, TIME_TO_EXIT_ON_SUCCESS)
    }

    /**
     * The failure panel is reused; its explanation is overwritten afterwards because
     * showScanResultsDialog sets the generic failure text first.
     */
    private fun showPermissionDeniedDialog() {
        FirebaseEvents.sendFaceDetectionCameraDenied()
        showScanResultsDialog(false)
        layoutBinding.scanningDialog.dialogFaceDetectionText.text =
            getString(R.string.camera_permission_denied)
    }

    /**
     * Inner so that it can use the fragment's timer, step counter, step list and views. The
     * listener is called once the scan passes or the countdown runs out.
     */
    inner class FaceAnalyzer (internal val listener: (Boolean, Face?) -> (Unit)) :
        ImageAnalysis.Analyzer {

        /**
         * Changed only in the ML Kit success callback, which runs on the main thread, while
         * analyze reads it on the camera thread when building options.
         */
        var detectionStep = DetectionStep.FACE
        private var wasUserSmiling = true

        /**
         * Creating the analyzer starts the countdown, using the time limit from the app settings.
         */
        init {
            setExpiryTime(Smore.getInstance().settings.faceDetectionTimeLimitSeconds)
            FirebaseEvents.sendFaceDetectionStarted()
        }

        @SuppressLint("UnsafeExperimentalUsageError")
        override fun analyze(imageProxy: ImageProxy) {
            // A frame without a Media Image is closed straight away and skipped.
            val mediaImage = imageProxy.image
            if (mediaImage != null) {
                val image =
                    InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

                // A new detector is created for each frame and closed when its task completes.
                val options = getDetectorOptions(detectionStep).build()

                val detector = FaceDetection.getClient(options)

                // With no executor given, the Task listeners run on the main thread, so step
                // changes and the final listener call happen there.
                detector.process(image)
                    .addOnSuccessListener { faces ->
                        if (faces.size in 1..1) {
                            // Handled only when exactly one face is found; frames with no face or
                            // several faces leave the step unchanged.
                            when (detectionStep) {
                                // The first single-face frame does not check a pose; it only draws
                                // the first movement step.
                                DetectionStep.FACE -> {
                                    goToNextDetectionStep()
                                }

                                DetectionStep.RIGHT_SIDE -> {
                                    checkRightSide(faces[0])
                                }

                                DetectionStep.LEFT_SIDE -> {
                                    checkLeftSide(faces[0])
                                }

                                DetectionStep.UP -> {
                                    checkUpSide(faces[0])
                                }

                                DetectionStep.DOWN -> {
                                    checkDownSide(faces[0])
                                }

                                DetectionStep.TILT_LEFT -> {
                                    checkLeftTilt(faces[0])
                                }

                                DetectionStep.TILT_RIGHT -> {
                                    checkRightTilt(faces[0])
                                }

                                // Success is reported only on a frame after FINISHED was set,
                                // which again needs exactly one face.
                                DetectionStep.FINISHED -> {
                                    listener(true, null)
                                }

                            }
                        }
                    }
                    .addOnCompleteListener {
                        // Runs after both success and failure, so the detector and frame are
                        // released even when detection fails.
                        detector.close()
                        imageProxy.close()
                    }
            } else {
                imageProxy.close()
            }

            // Each frame must be closed or ImageAnalysis stops delivering new ones. It is closed
            // once detection completes, or at once if the image was null.
        }

        private fun getDetectorOptions(detectionStep: DetectionStep): FaceDetectorOptions.Builder {
            val options = FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            return options
        }

        private fun checkSmiling(face: Face) {
            Log.i(TAG, " CHECKING SMILING")
            if (face.smilingProbability != null) {
                if (!wasUserSmiling) {
                    if (checkIfUserSmiling(face.smilingProbability!!)) {
                        Log.i(TAG, "SMILING DETECTED!!!")
                        detectionStep = DetectionStep.LEFT_SIDE
                    }
                } else {
                    wasUserSmiling = checkIfUserSmiling(face.smilingProbability!!)
                }
            }
        }

        private fun checkIfUserSmiling(smileProbability: Float) = smileProbability >= 0.7

        /**
         * Each tick schedules the next one, one second later. With seconds = 3, 00:03, 00:02 and
         * 00:01 show at 1, 2 and 3 s, and at 4 s the listener is called with false. The try block
         * catches the IllegalStateException that Timer.schedule throws once the timer has been
         * cancelled.
         */
        internal fun setExpiryTime(seconds: Int) {
            try {
                // Counts down once per second and reports a failed scan when the time is up
                timer.schedule(TIMER_DELAY) {
                    // With no activity attached, nothing is shown and no failure is reported, but
                    // the ticks continue.
                    activity?.runOnUiThread {
                        if (seconds > 0) {
                            updateTimeLeft(seconds)
                        } else {
                            listener(false, null)
                        }
                    }
                    // No further tick is scheduled after zero, so the failure is reported once by
                    // the countdown.
                    if (seconds > 0) {
                        setExpiryTime(seconds - 1)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The four yaw and pitch checks compare one Euler angle in degrees with a fixed limit: ±15
         * for Y here and in checkLeftSide, ±16 for X. For example, Y = 18 passes this step, while
         * Y = 12 leaves it waiting for a later frame; no step has its own timeout.
         */
        internal fun checkRightSide(face: Face) {
            val eulerY = face.headEulerAngleY

            if (eulerY > 15.0f) {
                goToNextDetectionStep()
            }
        }

        internal fun checkLeftSide(face: Face) {
            val eulerY = face.headEulerAngleY
            if (eulerY < -15.0f) {
                goToNextDetectionStep()
            }
        }

        internal fun checkUpSide(face: Face) {
            val eulerX = face.headEulerAngleX
            if (eulerX > 16.0f) {
                goToNextDetectionStep()
            }
        }

        internal fun checkDownSide(face: Face) {
            val eulerX = face.headEulerAngleX
            if (eulerX < -16.0f) {
                goToNextDetectionStep()
            }
        }

        /**
         * Roll limits are wider: Z must pass −20 degrees here and +20 in checkRightTilt.
         */
        internal fun checkLeftTilt(face: Face) {
            val eulerZ = face.headEulerAngleZ
            if (eulerZ < -20.0f) {
                goToNextDetectionStep()
            }
        }

        internal fun checkRightTilt(face: Face) {
            val eulerZ = face.headEulerAngleZ
            if (eulerZ > 20.0f) {
                goToNextDetectionStep()
            }
        }

        /**
         * Each call uses up one step from numberOfSteps. With a configured value of 2, the
         * sequence is FACE → random A → random B → FINISHED, and success follows on the next
         * frame; with 0, FACE leads straight to FINISHED.
         */
        internal fun goToNextDetectionStep() {
            if (numberOfSteps <= 0) {
                detectionStep = DetectionStep.FINISHED
            } else {
                // The draw is uniform over the steps still in the list, and the chosen step is
                // removed, so no pose is asked for twice in one scan.
                detectionStep = arrayOfPossibleDetectionSteps[ThreadLocalRandom.current()
                    .nextInt(0, arrayOfPossibleDetectionSteps.size)]
                arrayOfPossibleDetectionSteps.remove(detectionStep)
                numberOfSteps--
                displayStepMessageToTheUser()
            }
        }

        /**
         * Views are updated through runOnUiThread; if no activity is attached, the hint is not
         * shown. FACE and FINISHED show nothing.
         */
        private fun displayStepMessageToTheUser() {
            when (detectionStep) {
                DetectionStep.UP -> {
                    activity?.runOnUiThread {
                        kotlin.run {
                            FirebaseEvents.sendFaceDetectionGoUpStep()
                            layoutBinding.faceDetectHintTextview.text =
                                getString(R.string.face_detection_move_head_up)
                            layoutBinding.faceShapeImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context!!,
                                    R.drawable.face_arrow_up
                                )
                            )
                        }
                    }
                }
                DetectionStep.DOWN -> {
                    activity?.runOnUiThread {
                        kotlin.run {
                            FirebaseEvents.sendFaceDetectionGoDownStep()
                            layoutBinding.faceDetectHintTextview.text =
                                getString(R.string.face_detection_move_head_down)
                            layoutBinding.faceShapeImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context!!,
                                    R.drawable.face_arrow_down
                                )
                            )
                        }
                    }
                }
                DetectionStep.LEFT_SIDE -> {
                    activity?.runOnUiThread {
                        kotlin.run {
                            FirebaseEvents.sendFaceDetectionTurnLeftStep()
                            layoutBinding.faceDetectHintTextview.text =
                                getString(R.string.face_detection_move_head_right)
                            layoutBinding.faceShapeImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context!!,
                                    R.drawable.face_arrow_turn_right
                                )
                            )
                        }
                    }
                }
                DetectionStep.RIGHT_SIDE -> {
                    activity?.runOnUiThread {
                        kotlin.run {
                            FirebaseEvents.sendFaceDetectionTurnRightStep()
                            layoutBinding.faceDetectHintTextview.text =
                                getString(R.string.face_detection_move_head_left)
                            layoutBinding.faceShapeImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context!!,
                                    R.drawable.face_arrow_turn_left
                                )
                            )
                        }
                    }
                }
                DetectionStep.TILT_LEFT -> {
                    activity?.runOnUiThread {
                        kotlin.run {
                            FirebaseEvents.sendFaceDetectionTiltLeftStep()
                            layoutBinding.faceDetectHintTextview.text =
                                getString(R.string.face_detection_tilt_head_left)
                            layoutBinding.faceShapeImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context!!,
                                    R.drawable.face_arrow_tilt_left
                                )
                            )
                        }
                    }
                }
                DetectionStep.TILT_RIGHT -> {
                    activity?.runOnUiThread {
                        kotlin.run {
                            FirebaseEvents.sendFaceDetectionTiltRightStep()
                            layoutBinding.faceDetectHintTextview.text =
                                getString(R.string.face_detection_tilt_head_right)

                            layoutBinding.faceShapeImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context!!,
                                    R.drawable.face_arrow_tilt_right
                                )
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Drives the per-second countdown; the analyzer listener and onDestroy cancel it.
     */
    internal val timer = Timer()
    /**
     * Kept separate from the countdown timer so that cancelling the countdown on a result does not
     * stop the delayed redeem.
     */
    private val finishTimer = Timer()

    //counter, that counts remaining steps, after it reaches zero process of authentication is finished successfully
    private var numberOfSteps = FirebaseRemoteConfigHelper.getInstance().remoteConfig.let {
        // Read once when the fragment is created; the Long from remote config is narrowed with
        // toInt.
        it.getLong(
            "face_verification_steps"
        )
    }.toInt()

    /**
     * Only these six can be drawn, so a scan asks for at most six distinct poses. The list is
     * changed as steps are drawn and is not refilled while this fragment lives.
     */
    private val arrayOfPossibleDetectionSteps = arrayListOf<DetectionStep>(
        DetectionStep.UP,
        DetectionStep.DOWN,
        DetectionStep.LEFT_SIDE,
        DetectionStep.RIGHT_SIDE,
        DetectionStep.TILT_LEFT,
        DetectionStep.TILT_RIGHT
    )

    /**
     * Builds mm:ss with minutes always 00. For example, 7 gives "00:0" + 7 = "00:07", and 45 gives
     * "00:45".
     */
    internal fun updateTimeLeft(secondsLeft: Int) {
        val timeString = "00:${if (secondsLeft >= 10) "" else "0"}"
        layoutBinding.detectionTimeLeftText.text = String.format(
            "%s%d",
            timeString, secondsLeft
        )
    }

    companion object {
        private const val TAG = " CAMERA_FRAGMENT"
        const val REQUEST_CODE_PERMISSION_CAMERA = 11111
        val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
        /**
         * Delay between countdown ticks, in milliseconds.
         */
        private const val TIMER_DELAY = 1000L
        private const val TIME_TO_EXIT_ON_SUCCESS = 3000L
    }

    /**
     * lateinit; it is set in onCreateView, before openCamera or onDestroy can use it.
     */
    internal lateinit var cameraExecutor: ExecutorService
    private var imageCapture: ImageCapture? = null

}
