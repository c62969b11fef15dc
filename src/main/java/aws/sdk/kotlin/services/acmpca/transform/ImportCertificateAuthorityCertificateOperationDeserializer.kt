/*
 * Turns the HTTP response of the certificate-authority certificate import call into either an
 * empty response object or a thrown AcmPcaException. The deserializer class checks only the status
 * code and hands any non-success response to the error function. That function reads the body once
 * and parses an error code from the headers and payload. It then picks a per-code exception
 * deserializer and attaches error metadata before throwing.
 */
package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.AcmPcaException
import aws.sdk.kotlin.services.acmpca.model.ImportCertificateAuthorityCertificateResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal suspend fun throwImportCertificateAuthorityCertificateError(
    context: ExecutionContext,
    response: HttpResponse
): Nothing {
    // The body is read in full here, and the wrapped response below carries these bytes so the
    // chosen per-code deserializer reads the same payload.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        // If the error body cannot be parsed, metadata is attached with null error details, so the
        // caller still gets an AcmPcaException tied to the raw response.
        val e = AcmPcaException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }
    // Codes are compared as exact strings, and any code not listed falls to a generic exception
    // carrying only the parsed message.
    val e: AcmPcaException = when {
        errorDetails.code == "RequestFailedException" -> RequestFailedExceptionDeserializer().deserialize(context, wrappedResponse)
        errorDetails.code == "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedResponse)
        errorDetails.code == "ConcurrentModificationException" -> ConcurrentModificationExceptionDeserializer().deserialize(context, wrappedResponse)
        errorDetails.code == "CertificateMismatchException" -> CertificateMismatchExceptionDeserializer().deserialize(context, wrappedResponse)
        errorDetails.code == "RequestInProgressException" -> RequestInProgressExceptionDeserializer().deserialize(context, wrappedResponse)
        errorDetails.code == "InvalidStateException" -> InvalidStateExceptionDeserializer().deserialize(context, wrappedResponse)
        errorDetails.code == "InvalidRequestException" -> InvalidRequestExceptionDeserializer().deserialize(context, wrappedResponse)
        errorDetails.code == "MalformedCertificateException" -> MalformedCertificateExceptionDeserializer().deserialize(context, wrappedResponse)
        errorDetails.code == "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)

        else -> AcmPcaException(errorDetails.message)
    }
    // Metadata is set after construction, so it applies to both the matched and the fallback
    // exceptions.
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}

internal class ImportCertificateAuthorityCertificateOperationDeserializer : HttpDeserialize<ImportCertificateAuthorityCertificateResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ImportCertificateAuthorityCertificateResponse {
        // The error function returns Nothing, so the next line runs only on a success status, and
        // no field is read from a successful body.
        if (!response.status.isSuccess()) throwImportCertificateAuthorityCertificateError(context, response)
        return ImportCertificateAuthorityCertificateResponse()
    }
}
