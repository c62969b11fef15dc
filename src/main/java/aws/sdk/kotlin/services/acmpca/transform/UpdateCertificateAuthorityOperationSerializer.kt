package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.UpdateCertificateAuthorityRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class UpdateCertificateAuthorityOperationSerializer : HttpSerialize<UpdateCertificateAuthorityRequest> {
    override suspend fun serialize(context: ExecutionContext, input: UpdateCertificateAuthorityRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        // Every call goes to the root path as a POST; the operation is chosen by the JSON body,
        // not the URL.
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }
        
        val payload = serializeUpdateCertificateAuthorityOperationBody(context, input)
        builder.body = ByteArrayContent(payload)

        // A body is always set here, so this check only guards against an empty body type.
        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type already placed on the request.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        
        return builder
    }
}
