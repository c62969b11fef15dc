/*
 * Builds a POST request to path "/" whose body is a JSON document of an
 * UpdateCertificateAuthorityRequest, and sets the AWS JSON 1.1 content type on it. The serializer
 * class creates the request builder and passes body encoding to
 * serializeUpdateCertificateAuthorityOperationBody. That function writes each non-null field under
 * its JSON key and hands the nested revocation configuration to
 * serializeRevocationConfigurationDocument.
 */
package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.UpdateCertificateAuthorityRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

class UpdateCertificateAuthorityOperationSerializer : HttpSerialize<UpdateCertificateAuthorityRequest> {
    override suspend fun serialize(context: ExecutionContext, input: UpdateCertificateAuthorityRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }
        
        // The body is set from the encoded bytes even when every input field is null.
        val payload = serializeUpdateCertificateAuthorityOperationBody(context, input)
        builder.body = ByteArrayContent(payload)

        if (builder.body !is HttpBody.Empty) {
            // setMissing leaves any Content-Type already present on the builder unchanged.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        
        return builder
    }
}

// serialize structure shape UpdateCertificateAuthorityRequest
internal fun serializeUpdateCertificateAuthorityOperationBody(context: ExecutionContext, input: UpdateCertificateAuthorityRequest): ByteArray {
    val serializer = JsonSerializer()

    val CERTIFICATEAUTHORITYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CertificateAuthorityArn"))
    val REVOCATIONCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("RevocationConfiguration"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Status"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CERTIFICATEAUTHORITYARN_DESCRIPTOR)
        field(REVOCATIONCONFIGURATION_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
    }

    // A field is written only when its property is non-null, so absent members are left out of the
    // JSON rather than written as null. For example, input with only status set yields an object
    // holding just "Status".
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.certificateAuthorityArn?.let { field(CERTIFICATEAUTHORITYARN_DESCRIPTOR, it) }
        // The nested structure is written into this same serializer as an embedded object.
        input.revocationConfiguration?.let { field(REVOCATIONCONFIGURATION_DESCRIPTOR, it, ::serializeRevocationConfigurationDocument) }
        input.status?.let { field(STATUS_DESCRIPTOR, it.value) }
    }

    return serializer.toByteArray()
}
