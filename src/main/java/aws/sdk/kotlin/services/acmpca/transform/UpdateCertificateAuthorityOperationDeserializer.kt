/*
 * Handles the UpdateCertificateAuthority response with its own error mapping instead of
 * throwAcmPcaError. On success it returns an empty response without reading the body. On failure
 * it runs the same read, parse and metadata steps as throwAcmPcaError but recognises only six
 * error codes.
 */
package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.AcmPcaException
import aws.sdk.kotlin.services.acmpca.model.UpdateCertificateAuthorityResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal suspend fun throwUpdateCertificateAuthorityError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch(ex: Exception) {
        val e = AcmPcaException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }

    // Codes not listed here, such as LimitExceededException, become a plain AcmPcaException with
    // the parsed message, although throwAcmPcaError maps them to typed exceptions.
    val e = when (errorDetails.code) {
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedResponse)
        "ConcurrentModificationException" -> ConcurrentModificationExceptionDeserializer().deserialize(context, wrappedResponse)
        "InvalidStateException" -> InvalidStateExceptionDeserializer().deserialize(context, wrappedResponse)
        "InvalidPolicyException" -> InvalidPolicyExceptionDeserializer().deserialize(context, wrappedResponse)
        "InvalidArgsException" -> InvalidArgsExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> AcmPcaException(errorDetails.message)
    }
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}

/**
 * Only the status is checked; the body of a successful response is never read.
 */
internal class UpdateCertificateAuthorityOperationDeserializer : HttpDeserialize<UpdateCertificateAuthorityResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): UpdateCertificateAuthorityResponse {
        // throwUpdateCertificateAuthorityError returns Nothing, so the next line runs only for a
        // successful status.
        if (!response.status.isSuccess()) throwUpdateCertificateAuthorityError(context, response)
        return UpdateCertificateAuthorityResponse()
    }
}
