/*
 * Turns an error response body into a typed exception. A generic base reads the whole body, takes
 * the top-level "message" string from the JSON, and builds the exception through the builder
 * factory each subclass supplies. throwAcmPcaError chooses the subclass by error code. A separate
 * function fills an InvalidArgsException builder from a payload already in hand.
 */
package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.*
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

/**
 * newBuilder is called once per deserialize, so responses share no builder state.
 */
internal abstract class AcmPcaExceptionDeserializer<T : AcmPcaException>(
    private val newBuilder: () -> AcmPcaExceptionBuilder<T>,
) : HttpDeserialize<T> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): T {
        val builder = newBuilder()
        // A null body leaves message null. The body must still be readable at this point, which is
        // why callers pass a response rebuilt around the payload they already read.
        response.body.readAll()?.let { builder.message = deserializeErrorMessage(it) }
        return builder.build()
    }
}

/**
 * Each subclass only binds its exception's Builder constructor; all parsing happens in the base
 * class.
 */
internal class CertificateMismatchExceptionDeserializer : AcmPcaExceptionDeserializer<CertificateMismatchException>(CertificateMismatchException::Builder)
internal class ConcurrentModificationExceptionDeserializer : AcmPcaExceptionDeserializer<ConcurrentModificationException>(ConcurrentModificationException::Builder)
internal class InvalidArnExceptionDeserializer : AcmPcaExceptionDeserializer<InvalidArnException>(InvalidArnException::Builder)
internal class InvalidPolicyExceptionDeserializer : AcmPcaExceptionDeserializer<InvalidPolicyException>(InvalidPolicyException::Builder)
internal class InvalidRequestExceptionDeserializer : AcmPcaExceptionDeserializer<InvalidRequestException>(InvalidRequestException::Builder)
internal class InvalidStateExceptionDeserializer : AcmPcaExceptionDeserializer<InvalidStateException>(InvalidStateException::Builder)
internal class LimitExceededExceptionDeserializer : AcmPcaExceptionDeserializer<LimitExceededException>(LimitExceededException::Builder)
internal class MalformedCertificateExceptionDeserializer : AcmPcaExceptionDeserializer<MalformedCertificateException>(MalformedCertificateException::Builder)
internal class MalformedCsrExceptionDeserializer : AcmPcaExceptionDeserializer<MalformedCsrException>(MalformedCsrException::Builder)
internal class RequestFailedExceptionDeserializer : AcmPcaExceptionDeserializer<RequestFailedException>(RequestFailedException::Builder)
internal class RequestInProgressExceptionDeserializer : AcmPcaExceptionDeserializer<RequestInProgressException>(RequestInProgressException::Builder)
internal class ResourceNotFoundExceptionDeserializer : AcmPcaExceptionDeserializer<ResourceNotFoundException>(ResourceNotFoundException::Builder)

internal fun deserializeInvalidArgsExceptionError(builder: InvalidArgsException.Builder, payload: ByteArray) {
    builder.message = deserializeErrorMessage(payload)
}

/**
 * Reuses deserializeMembers with a single "message" member. Other JSON keys are skipped, and the
 * result stays null if the key is absent; for {"message":"bad ARN","__type":"x"} it returns "bad
 * ARN".
 */
private fun deserializeErrorMessage(payload: ByteArray): String? {
    var message: String? = null
    JsonDeserializer(payload).deserializeMembers("message" to { message = deserializeString() })
    return message
}
