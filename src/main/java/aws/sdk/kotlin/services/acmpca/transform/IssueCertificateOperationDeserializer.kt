/*
 * Turns the HTTP response of the IssueCertificate call into either an IssueCertificateResponse or
 * a thrown exception. deserialize checks the status first. A non-success status goes to
 * throwIssueCertificateError, which never returns, so the builder path runs only for successful
 * responses. On success the body is read and handed to deserializeIssueCertificateOperationBody,
 * which fills the builder that deserialize then builds.
 */
package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.AcmPcaException
import aws.sdk.kotlin.services.acmpca.model.IssueCertificateResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * The whole body is read up front because both the error code and the modelled exception come from
 * the same bytes. wrappedResponse is passed on in place of response because the original body has
 * already been consumed.
 */
private suspend fun throwIssueCertificateError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    // If the body cannot be parsed for an error code, a generic AcmPcaException is thrown instead.
    // Its cause is the parse failure, and it carries no error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val e = AcmPcaException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }
    // The code string selects the modelled exception. For example, "MalformedCSRException" maps to
    // MalformedCsrExceptionDeserializer, while an unknown or null code falls through to a generic
    // AcmPcaException that carries only the parsed message.
    val ex = when (errorDetails.code) {
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedResponse)
        "LimitExceededException" -> LimitExceededExceptionDeserializer().deserialize(context, wrappedResponse)
        "InvalidStateException" -> InvalidStateExceptionDeserializer().deserialize(context, wrappedResponse)
        "MalformedCSRException" -> MalformedCsrExceptionDeserializer().deserialize(context, wrappedResponse)
        "InvalidArgsException" -> InvalidArgsExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> AcmPcaException(errorDetails.message)
    }
    // Metadata is attached in every branch, including the generic one, before the throw.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

private fun deserializeIssueCertificateOperationBody(builder: IssueCertificateResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val CERTIFICATEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CertificateArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CERTIFICATEARN_DESCRIPTOR)
    }

    // Fields are read until findNextFieldIndex returns null at the end of the object. Only
    // CertificateArn is kept, so a body without that key leaves certificateArn unset.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                CERTIFICATEARN_DESCRIPTOR.index -> builder.certificateArn = deserializeString()
                null -> break@loop
                // unknown fields are ignored
                else -> skipValue()
            }
        }
    }
}

internal class IssueCertificateOperationDeserializer : HttpDeserialize<IssueCertificateResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): IssueCertificateResponse {
        // The error helper returns Nothing, so no builder is created for a failed response.
        if (!response.status.isSuccess()) throwIssueCertificateError(context, response)
        val builder = IssueCertificateResponse.Builder()
        // An absent body skips parsing, so build() runs on an empty builder.
        response.body.readAll()?.let { deserializeIssueCertificateOperationBody(builder, it) }
        return builder.build()
    }
}
