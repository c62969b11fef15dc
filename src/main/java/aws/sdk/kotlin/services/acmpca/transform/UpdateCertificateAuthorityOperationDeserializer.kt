package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.UpdateCertificateAuthorityResponse
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class UpdateCertificateAuthorityOperationDeserializer : HttpDeserialize<UpdateCertificateAuthorityResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): UpdateCertificateAuthorityResponse {
        if (!response.status.isSuccess()) throwUpdateCertificateAuthorityError(context, response)
        return UpdateCertificateAuthorityResponse()
    }
}
