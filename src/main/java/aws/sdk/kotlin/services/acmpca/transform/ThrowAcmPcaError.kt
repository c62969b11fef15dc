/*
 * Converts a failed response into a thrown AcmPcaException and never returns. It reads the body
 * once and parses the error code and message from the headers and payload. It then maps the code
 * to a typed exception built from the same bytes, attaches error metadata and throws.
 */
package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.AcmPcaException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal suspend fun throwAcmPcaError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    // readAll has just consumed the body, so later readers get this copy built around the bytes
    // already read.
    val wrappedResponse = response.withPayload(payload)
    // If the error body cannot be parsed, a generic AcmPcaException is thrown with the parse
    // failure as its cause, carrying metadata but no error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val e = AcmPcaException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }
    // Wire codes map to classes of the same name, except "MalformedCSRException", which becomes
    // MalformedCsrException. Any unknown code falls back to a base AcmPcaException with the parsed
    // message.
    val e: AcmPcaException = when (errorDetails.code) {
        "CertificateMismatchException" -> CertificateMismatchExceptionDeserializer().deserialize(context, wrappedResponse)
        "ConcurrentModificationException" -> ConcurrentModificationExceptionDeserializer().deserialize(context, wrappedResponse)
        "InvalidArgsException" -> InvalidArgsExceptionDeserializer().deserialize(context, wrappedResponse)
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedResponse)
        "InvalidPolicyException" -> InvalidPolicyExceptionDeserializer().deserialize(context, wrappedResponse)
        "InvalidRequestException" -> InvalidRequestExceptionDeserializer().deserialize(context, wrappedResponse)
        "InvalidStateException" -> InvalidStateExceptionDeserializer().deserialize(context, wrappedResponse)
        "LimitExceededException" -> LimitExceededExceptionDeserializer().deserialize(context, wrappedResponse)
        "MalformedCertificateException" -> MalformedCertificateExceptionDeserializer().deserialize(context, wrappedResponse)
        "MalformedCSRException" -> MalformedCsrExceptionDeserializer().deserialize(context, wrappedResponse)
        "RequestFailedException" -> RequestFailedExceptionDeserializer().deserialize(context, wrappedResponse)
        "RequestInProgressException" -> RequestInProgressExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> AcmPcaException(errorDetails.message)
    }
    // Metadata is set after the exception is chosen, so typed and fallback exceptions both carry
    // it.
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}
